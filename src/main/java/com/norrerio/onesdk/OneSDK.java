package com.norrerio.onesdk;

import android.app.Activity;
import android.app.Application;

/**
 * The game's entry point. init comes first; each call then goes to the channel plug-in that has
 * it, and every result comes back through the listener given to init.
 */
public class OneSDK {
    private static final OneSDK instance = new OneSDK();
    private Application application;
    private IResultListener listener;
    private OneUserAdapter user;
    private OnePayAdapter pay;

    public static OneSDK getInstance() {
        return instance;
    }

    void setApplication(Application application) {
        this.application = application;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        application.registerActivityLifecycleCallbacks(callback);
    }

    public void init(Activity activity, String jsonParam, IResultListener listener) {
        this.listener = listener;
        user = new UcUser(activity);
        pay = new UcPay(activity);
        user.init(jsonParam);
    }

    public void login(int callIndex, String jsonParam) {
        user.login(callIndex, jsonParam);
    }

    public void logout(int callIndex, String jsonParam) {
        user.logout(callIndex, jsonParam);
    }

    /**
     * Logs the account out when the channel asks for it; callIndex 0 tells the game that no call
     * of its own is answered.
     */
    public void logout(String channel) {
        logout(0, null);
    }

    public void pay(int callIndex, String jsonParam) {
        pay.pay(callIndex, jsonParam);
    }

    public void submitExtraData(int callIndex, String jsonParam) {
        user.submitExtraData(callIndex, jsonParam);
    }

    public void exit(String jsonParam) {
        user.exit(jsonParam);
    }

    public boolean isSupportMethod(String methodName) {
        return user.isSupportMethod(methodName) || pay.isSupportMethod(methodName);
    }

    public void onResult(int callIndex, OneSDKResult result) {
        listener.onResult(callIndex, result);
    }

    public int getMetaDataValue(String key, int defaultValue) {
        return SDKTools.getMetaData(application).getInt(key, defaultValue);
    }

    public boolean getMetaDataValue(String key, boolean defaultValue) {
        return SDKTools.getMetaData(application).getBoolean(key, defaultValue);
    }
}
