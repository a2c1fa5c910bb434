/*
 * Wraps UCGameSdk behind a lazily created singleton that turns OneSDK requests into SDK calls and
 * SDK events back into OneSDK results. Each request stores its call index in a field
 * (loginCallIndex, logoutCallIndex, payCallIndex), and the receiver's subscribed handlers later
 * call OneSDK.onResult with that index. init must run first, since it stores the activity every
 * other call uses. login also waits on isInitialized, which only the event-1 handler sets. The
 * receiver is registered by UcAppProxy in the activity's onCreate.
 */
package com.norrerio.onesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Map;

public class UcSDK {

    public static final String TAG = "OneSDK_UC";
    /**
     * Set only by the event-1 handler and not reset anywhere in this class; login checks it before
     * calling the SDK.
     */
    private boolean isInitialized;
    private Activity activity;
    /**
     * Main-thread handler used by login's retry loop, so retries run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each index holds the latest request of its kind; a second login before the first result
     * overwrites loginCallIndex, so the outcome is delivered to the later index.
     */
    int loginCallIndex;
    int logoutCallIndex;
    /**
     * Zero means no pay request is pending; the order and user-exit handlers check it and then
     * clear it.
     */
    int payCallIndex;

    String pullupInfo;  // 拉起参数

    SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            isInitialized = true;
            Log.d(TAG, "init success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            Log.e(TAG, "init failed :" + message);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            Log.i(TAG, "onLoginSucc");
            Map<String, String> loginData = new HashMap<>();
            loginData.put("sid", sid);
            OneSDK.getInstance().onResult(loginCallIndex, new OneSDKResult(loginData));
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String message) {
            Log.i(TAG, "onLoginFailed :" + message);
            // Login failure is reported as -1003 carrying the SDK message.
            OneSDK.getInstance().onResult(loginCallIndex, new OneSDKResult(-1003, message));
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.i(TAG, "onLogoutSucc");
            OneSDK.getInstance().onResult(logoutCallIndex, new OneSDKResult("onLogoutSucc"));
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.i(TAG, "onLogoutFailed");
            OneSDK.getInstance()
                    .onResult(logoutCallIndex, new OneSDKResult(-1019, "onLogoutFailed"));
        }

        @Subscribe(event = 15)
        private void onExit(String message) {
            // Event 15 ends the process through SDKTools.exitApp; no result is sent to OneSDK.
            SDKTools.exitApp();
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String message) {
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(cn.gundam.sdk.shell.open.OrderInfo orderInfo) {
            // The index is copied and cleared before reporting, so a repeated callback for the
            // same order finds 0 and is ignored.
            if (payCallIndex == 0) {
                Log.w(TAG, "onCreateOrderSucc called but payCallIndex is 0, ignoring callback");
                return;
            }
            int currentPayCallIndex = payCallIndex;
            payCallIndex = 0;

            // Order details are only logged; the result passed to OneSDK carries just the text
            // onCreateOrderSucc.
            if (orderInfo != null) {
                String desc = String.format("'orderId':'%s'", orderInfo.getOrderId())
                        + String.format("'orderAmount':'%s'", orderInfo.getOrderAmount())
                        + String.format("'payWay':'%s'", orderInfo.getPayWay())
                        + String.format("'payWayName':'%s'", orderInfo.getPayWayName());
                Log.i(TAG, "onCreateOrderSucc " + desc);
            }
            OneSDK.getInstance().onResult(currentPayCallIndex, new OneSDKResult("onCreateOrderSucc"));
        }

        @Subscribe(event = 8)
        private void onPayUserExit(cn.gundam.sdk.shell.open.OrderInfo orderInfo) {
            Log.d(TAG, "onPayUserExit");
            if (payCallIndex == 0) {
                Log.w(TAG, "onPayUserExit called but payCallIndex is 0, ignoring callback");
                return;
            }
            int currentPayCallIndex = payCallIndex;
            payCallIndex = 0;
            // Leaving the payment screen is reported as error -1026, with the same copy-and-clear
            // guard as the order handler.
            OneSDK.getInstance().onResult(currentPayCallIndex, new OneSDKResult(-1026, "用户退出充值界面"));
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String from) {
            Log.i(TAG, "onAccountSwitchRequest");
            // Reacts to event 23 by asking OneSDK to log out, passing the string Uc.
            OneSDK.getInstance().logout("Uc");
        }
    };

    static UcSDK getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder is initialized on the first getInstance call, so the single instance is created
     * lazily and once, with JVM class initialization guarding concurrent first calls.
     */
    private static final class Holder {
        private static final UcSDK INSTANCE = new UcSDK();
    }

    private UcSDK() {

    }
    void init(Activity activity, String config) {
        Log.d(TAG, "uc init");
        // The activity is kept for every later SDK call, so login, pay, logout and role submission
        // depend on init having run.
        this.activity = activity;
        int cpId = OneSDK.getInstance().getMetaDataValue("uc_cp_id", 0);
        int gameId = OneSDK.getInstance().getMetaDataValue("uc_game_id", 0);
        int serverId = OneSDK.getInstance().getMetaDataValue("uc_server_id", 0);
        boolean enablePayHistory = OneSDK.getInstance().getMetaDataValue("uc_enable_pay_history", false);
        boolean enableUserChange = OneSDK.getInstance().getMetaDataValue("uc_enable_user_change", false);
        int orientationValue = OneSDK.getInstance().getMetaDataValue("uc_orientation", 1);

        ParamInfo paramInfo = new ParamInfo();
        paramInfo.setCpId(cpId);

        paramInfo.setGameId(gameId);
        paramInfo.setServerId(serverId);
        paramInfo.setEnablePayHistory(enablePayHistory);
        paramInfo.setEnableUserChange(enableUserChange);
        paramInfo.setOrientation(UCOrientation.valueOf(orientationValue));
        SDKParams params = new SDKParams();
        params.put("gameParams", paramInfo);
        // pullupInfo is whatever UcAppProxy stored from the launching intent, and is null if that
        // callback has not run yet.
        params.put("pullup_info", pullupInfo);        // UC读取，游戏必须传入
        params.put("game_had_request_permission", true);

        try {
            // This exception is only logged, since init has no call index to report to. If event 1
            // then never fires, isInitialized stays false and pending logins end with -1001.
            UCGameSdk.defaultSdk().initSdk(activity, params);
        } catch (AliLackActivityException ae) {
            Log.e(TAG, "initSdk Exception " + ae.getMessage());
        }
    }

    void login(final int callIndex, final String jsonParam) {
        // Trace while uninitialized: the runnable first runs after 200 ms and reposts itself;
        // attempts reaches 50 on the 50th run, about 10 seconds after the call, and -1001 is
        // reported. If initialization lands earlier, login is called again and takes the else
        // branch; each call starts its own chain.
        if (!isInitialized) {
            // 未初始化时每 200ms 重试一次，最多 50 次
            mainHandler.postDelayed(new Runnable() {
                int attempts = 0;

                @Override
                public void run() {
                    if (isInitialized) {
                        login(callIndex, jsonParam);
                    } else if (++attempts < 50) {
                        mainHandler.postDelayed(this, 200);
                    } else {
                        OneSDK.getInstance()
                                .onResult(callIndex,
                                        new OneSDKResult(-1001, "未初始化"));
                    }
                }
            }, 200);
        } else {
            try {
                // The index is stored before the SDK call so the event-4 and event-5 handlers can
                // report to it.
                loginCallIndex = callIndex;
                UCGameSdk.defaultSdk().login(activity, null);
            } catch (Exception e) {
                Log.e(TAG, "login Exception :" + e.getMessage());
                OneSDK.getInstance().onResult(callIndex, new OneSDKResult(-1003, e.getMessage()));
            }
        }

    }

    void pay(final int callIndex, final String jsonParam) {
        Log.d(TAG, "pay : " + jsonParam);

        // A blank or malformed jsonParam yields an empty map, so every field is null and the first
        // check fails with -1009.
        Map<String, String> payInfoMap = SDKTools.toMap(jsonParam);
        String notifyUrl = payInfoMap.get("notifyUrl");  // 必传，支付回调地址
        String orderNo = payInfoMap.get("orderNo"); // 必填，长度不超过30
        String amount = payInfoMap.get("price");
        String accountId = payInfoMap.get("accountId");

        // 扩展信息
        Map<String, String> tempExtMap = SDKTools.toMap(payInfoMap.get("tempExt"));
        // tempExt must be a string holding nested JSON, parsed separately. If it is missing,
        // malformed or a JSON object, one of the two parses yields no callbackInfo and the call
        // ends with -1009.
        String callbackInfo = tempExtMap.get("callbackInfo");

        String sign = tempExtMap.get("sign");

        SDKParams params = new SDKParams();
        // Checks run in the order callbackInfo, notifyUrl, orderNo, each returning -1009 on the
        // first failure; lengths of 250 and 30 characters pass, while 251 and 31 do not.
        if (callbackInfo == null || callbackInfo.length() > 250) {
            Log.e(TAG, "callbackInfo is null or callbackInfo Length > 250");
            OneSDK.getInstance()
                    .onResult(callIndex, new OneSDKResult(-1009, "callbackInfo is null or callbackInfo Length > 250"));
            return;
        } else {
            params.put("callbackInfo", callbackInfo);
        }

        if (notifyUrl == null) {
            Log.e(TAG, "notifyUrl is null");
            OneSDK.getInstance().onResult(callIndex, new OneSDKResult(-1009, "notifyUrl is null"));
            return;
        } else {
            params.put("notifyUrl", notifyUrl);
        }

        // amount, accountId and sign are passed as given, including null, without validation.
        params.put("amount", amount);
        if (orderNo == null || orderNo.length() > 30) {
            Log.e(TAG, "orderNo is null or orderNo Length > 30");
            OneSDK.getInstance()
                    .onResult(callIndex, new OneSDKResult(-1009, "orderNo is null or orderNo Length > 30"));
            return;
        } else {
            params.put("cpOrderId", orderNo);
        }

        params.put("accountId", accountId);
        params.put("signType", "MD5");// 请统一传"MD5"
        params.put("sign", sign);

        // payCallIndex is set only after all checks pass, so a rejected request leaves any earlier
        // pending pay index in place.
        payCallIndex = callIndex;
        try {
            UCGameSdk.defaultSdk().pay(activity, params);
        } catch (Exception e) {
            Log.e(TAG, "pay Exception :" + e.getMessage());
            OneSDK.getInstance().onResult(callIndex, new OneSDKResult(-1009, e.getMessage()));
        }

    }

    void logout(final int callIndex, String jsonParam) {
        // The outcome arrives through events 13 and 14 against this stored index; a thrown
        // exception is reported directly as -1019.
        logoutCallIndex = callIndex;
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (Exception e) {
            Log.e(TAG, "logout Exception :" + e.getMessage());
            OneSDK.getInstance().onResult(callIndex, new OneSDKResult(-1019, e.getMessage()));
        }

    }


    void submitGameRoleInfo(final int callIndex, String jsonParam) {
        // RoleInfo is parsed by Gson; serverId and serverName go through safeStr, so a missing
        // value is sent as an empty string, while the other fields pass as parsed.
        RoleInfo roleInfo = SDKTools.toRoleInfo(jsonParam);

        SDKParams params = new SDKParams();
        params.put("roleId", roleInfo.roleId);         //角色id
        params.put("roleName", roleInfo.roleName);     //角色名称
        params.put("roleLevel", roleInfo.roleLevel);  //角色等级
        params.put("zoneId", SDKTools.safeStr(roleInfo.serverId));       //区服id
        params.put("roleCTime", roleInfo.createTime);    // 创建角色时间
        params.put("zoneName", SDKTools.safeStr(roleInfo.serverName));   //区服名
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, params);
            // Success is reported as soon as submitRoleData returns without throwing; no SDK event
            // is awaited.
            OneSDK.getInstance().onResult(callIndex, new OneSDKResult("submitGameRoleInfo success"));
        } catch (Exception e) {
            Log.e(TAG, "submitRoleData Exception : " + e.getMessage());
            OneSDK.getInstance().onResult(callIndex, new OneSDKResult(-1, e.getMessage()));
        }
    }
}
