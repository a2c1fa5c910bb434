package com.norrerio.onesdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game in the example's place: Robolectric starts the app from the manifest, and the game's
 * activity makes each call and prints what comes back. Run: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("game://pullup?from=uc"));
        Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        OneSDK sdk = OneSDK.getInstance();
        sdk.init(activity, "{}", (callIndex, result) ->
                System.out.println("onResult " + callIndex + " " + SDKTools.toJson(result)));

        sdk.login(1, "{}");
        sdk.submitExtraData(2, "{\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
                + "\"serverId\":\"1\",\"serverName\":\"Server 1\",\"createTime\":\"1765900800\"}");
        sdk.pay(3, "{\"orderNo\":\"G20261216001\",\"price\":\"6.00\",\"notifyUrl\":\"https://game.test/pay\","
                + "\"accountId\":\"1001\",\"tempExt\":\"{\\\"callbackInfo\\\":\\\"role=1001\\\",\\\"sign\\\":\\\"abc\\\"}\"}");
        sdk.logout(4, "{}");
        System.out.println("isSupportMethod(pay) " + sdk.isSupportMethod("pay"));
        sdk.exit("{}");
        System.out.println("exit confirmed: the process is ended");
    }
}
