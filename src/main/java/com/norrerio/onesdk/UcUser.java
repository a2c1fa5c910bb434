/*
 * User adapter that forwards init, login, logout and role-data submission to the UcSDK singleton
 * and calls the SDK's exit directly. Results reach OneSDK through UcSDK's event receiver or its
 * own error paths.
 */
package com.norrerio.onesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

public class UcUser extends OneUserAdapter {
    private static final String[] supportedMethods = new String[]{"login", "logout", "exit", "submitExtraData"};
    private final Activity context;

    public UcUser(Activity activity) {
        context = activity;
    }

    @Override
    public void init(String jsonParam) {
       UcSDK.getInstance().init(context, jsonParam);
    }

    @Override
    public void login(int callIndex, String jsonParam) {
        UcSDK.getInstance().login(callIndex, jsonParam);
    }

    @Override
    public void logout(int callIndex, String jsonParam) {
        UcSDK.getInstance().logout(callIndex, jsonParam);
    }

    @Override
    public void exit(String jsonParam) {
        try {
            // No result is reported here; an exception is only logged, and the outcome arrives as
            // receiver event 15 or 16, where event 15 kills the process.
            UCGameSdk.defaultSdk().exit(context, null);
        } catch (Exception e) {
            Log.e(UcSDK.TAG, "exit exception : " + e.getMessage());
        }
    }

    @Override
    public void submitExtraData(int callIndex, String jsonParam) {
        UcSDK.getInstance().submitGameRoleInfo(callIndex, jsonParam);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return ArrayUtils.contain(supportedMethods, methodName);
    }
}
