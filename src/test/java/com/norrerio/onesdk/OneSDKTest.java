/*
 * Drives OneSDK through a real activity under Robolectric and checks what the game's listener
 * receives, each answer recorded as "callIndex code keys-or-message". setUp resets the UC SDK's
 * player choices, builds an activity from a pull-up intent and runs init. Each test therefore gets
 * a fresh activity and result list but shares the singletons left by earlier tests. The UC SDK
 * here delivers its events within the call, so most tests assert right after calling; the
 * init-wait test advances the main looper instead.
 */
package com.norrerio.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** OneSDK as a game uses it: the app starts from the manifest, an activity calls OneSDK. */
@RunWith(RobolectricTestRunner.class)
public class OneSDKTest {
    /**
     * Left unclosed and without createTime, so a test can close it with or without that field.
     */
    private static final String ROLE =
            "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\"";
    private final List<String> results = new ArrayList<>();
    /**
     * Records data's keys rather than its values because the sid is a random UUID; a result
     * without data shows its msg instead.
     */
    private final IResultListener listener = (callIndex, result) ->
            results.add(callIndex + " " + result.code + " " + (result.data != null ? result.data.keySet() : result.msg));
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The UC SDK is a process-wide singleton, so flags set by an earlier test would otherwise
        // carry over.
        UCGameSdk.defaultSdk().setPlayerCancelsLogin(false);
        UCGameSdk.defaultSdk().setPlayerPays(false);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://pullup?from=uc"));
        // setup() takes the activity through create, start and resume, so it is live when init
        // receives it.
        controller = Robolectric.buildActivity(Activity.class, intent).setup();
        activity = controller.get();
        OneSDK.getInstance().init(activity, "{}", listener);
    }

    @Test
    public void startStoresThePullupInfoAndRegistersTheReceiverWhileTheActivityLives() {
        assertEquals("game://pullup?from=uc", UcSDK.getInstance().pullupInfo);
        OneSDK.getInstance().login(1, "{}");
        // Only login 1 is answered: once the activity is destroyed, login 2's event reaches no
        // receiver.
        controller.destroy();
        OneSDK.getInstance().login(2, "{}");
        assertEquals("[1 0 [sid]]", results.toString());
    }

    @Test
    public void loginAnswersASidAndACancelledLoginAnswersMinus1003() {
        OneSDK.getInstance().login(1, "{}");
        UCGameSdk.defaultSdk().setPlayerCancelsLogin(true);
        OneSDK.getInstance().login(2, "{}");
        // A cancelled login arrives as event 5 and is answered -1003 with the UC SDK's message.
        assertEquals("[1 0 [sid], 2 -1003 login cancelled]", results.toString());
    }

    @Test
    public void loginBeforeInitWaitsForItAndGivesUpAfterFiftyTries() throws Exception {
        // Makes the earlier init count as not done, so the login has to wait.
        setInitialized(false);
        OneSDK.getInstance().login(1, "{}");
        // A full second passes with no answer: the login stays pending on the main looper instead
        // of failing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(results.isEmpty());
        // init sets the flag again, and the pending login is answered within the next 200 ms.
        OneSDK.getInstance().init(activity, "{}", listener);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("[1 0 [sid]]", results.toString());

        setInitialized(false);
        OneSDK.getInstance().login(2, "{}");
        // Login 2 is still pending after 9,800 ms and is answered -1001 by 10,000 ms; it sits at
        // index 1, behind login 1's answer.
        ShadowLooper.idleMainLooper(9800, TimeUnit.MILLISECONDS);
        assertEquals(1, results.size());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("2 -1001 未初始化", results.get(1));
    }

    @Test
    public void logoutSucceedsOnceAndFailsWithNobodyLoggedIn() {
        OneSDK.getInstance().login(1, "{}");
        OneSDK.getInstance().logout(2, "{}");
        OneSDK.getInstance().logout(3, "{}");
        // The first logout clears the sid and succeeds; the second finds no sid, gets event 14 and
        // is answered -1019.
        assertEquals("[1 0 [sid], 2 0 onLogoutSucc, 3 -1019 onLogoutFailed]", results.toString());
    }

    @Test
    public void accountSwitchFromUcsMenuLogsOutWithCallIndexZero() {
        OneSDK.getInstance().login(1, "{}");
        // Event 23 is what UC's menu raises for an account switch; the resulting logout is
        // reported under callIndex 0, which answers no call of the game.
        UCGameSdk.defaultSdk().deliver(23, "menu");
        assertEquals("[1 0 [sid], 0 0 onLogoutSucc]", results.toString());
    }

    @Test
    public void payChecksCallbackInfoThenNotifyUrlThenOrderNoAndAnswersALeftPayScreen() {
        OneSDK.getInstance().pay(1, payJson(null, null, null));
        OneSDK.getInstance().pay(2, payJson("cb", null, null));
        OneSDK.getInstance().pay(3, payJson("cb", "https://game.test/notify", "0123456789012345678901234567890"));
        OneSDK.getInstance().pay(4, payJson("cb", "https://game.test/notify", "O1"));
        // Checks run in this order: callbackInfo, then notifyUrl, then orderNo, whose 31
        // characters exceed the limit of 30. Call 4 passes all of them, and because the player
        // does not pay, event 8 answers it -1026.
        assertEquals("[1 -1009 callbackInfo is null or callbackInfo Length > 250, 2 -1009 notifyUrl is null, "
                + "3 -1009 orderNo is null or orderNo Length > 30, 4 -1026 用户退出充值界面]", results.toString());
    }

    @Test
    public void anOrderMadeAnswersThePayCallOnceAndLaterEventsAreIgnored() {
        UCGameSdk.defaultSdk().setPlayerPays(true);
        OneSDK.getInstance().pay(5, payJson("cb", "https://game.test/notify", "O2"));
        // (Object) null passes one null argument; a bare null would be taken as the whole argument
        // array. The repeated 7 and the 8 add nothing, so call 5 is answered only once.
        UCGameSdk.defaultSdk().deliver(7, (Object) null);
        UCGameSdk.defaultSdk().deliver(8, (Object) null);
        assertEquals("[5 0 onCreateOrderSucc]", results.toString());
    }

    @Test
    public void submitExtraDataAnswersSuccessOrAnErrorWhenAFieldIsMissing() {
        OneSDK.getInstance().submitExtraData(1, ROLE + ",\"createTime\":\"1700000000\"}");
        OneSDK.getInstance().submitExtraData(2, ROLE + "}");
        // The UC SDK reads createTime as roleCTime; without it, submitRoleData throws and the
        // plug-in answers -1 with the exception's message.
        assertEquals("[1 0 submitGameRoleInfo success, 2 -1 roleCTime is missing]", results.toString());
    }

    @Test
    public void aConfirmedExitEndsTheProcess() {
        OneSDK.getInstance().exit("{}");
        // Exit is confirmed at once through event 15, and ShadowProcess records the kill instead
        // of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void userAndPayMethodsAreSupportedAndOthersAreNot() {
        for (String method : new String[]{"login", "logout", "exit", "submitExtraData", "pay"}) {
            assertTrue(method, OneSDK.getInstance().isSupportMethod(method));
        }
        // switchAccount is supported by neither the user plug-in nor the pay plug-in.
        assertFalse(OneSDK.getInstance().isSupportMethod("switchAccount"));
    }

    @Test
    public void getMetaDataValueReadsTheManifestOrTheDefault() {
        assertEquals(10001, OneSDK.getInstance().getMetaDataValue("uc_cp_id", 0));
        assertTrue(OneSDK.getInstance().getMetaDataValue("uc_enable_pay_history", false));
        // "absent" is not in the manifest's meta-data, so each overload returns its own default.
        assertEquals(7, OneSDK.getInstance().getMetaDataValue("absent", 7));
        assertTrue(OneSDK.getInstance().getMetaDataValue("absent", true));
    }

    /**
     * tempExt is nested as a JSON string, which is the form OrderInfo expects; null arguments go
     * in as null map values, and accountId is left out.
     */
    private static String payJson(String callbackInfo, String notifyUrl, String orderNo) {
        Map<String, String> tempExt = new HashMap<>();
        tempExt.put("callbackInfo", callbackInfo);
        Map<String, String> pay = new HashMap<>();
        pay.put("tempExt", SDKTools.toJson(tempExt));
        pay.put("notifyUrl", notifyUrl);
        pay.put("orderNo", orderNo);
        pay.put("price", "6.00");
        return SDKTools.toJson(pay);
    }

    /** UcSDK's init flag is never reset, and singletons outlive a test in one sandbox. */
    private static void setInitialized(boolean initialized) throws Exception {
        Field field = UcSDK.class.getDeclaredField("isInitialized");
        field.setAccessible(true);
        field.setBoolean(UcSDK.getInstance(), initialized);
    }
}
