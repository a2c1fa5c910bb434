/*
 * Application-level hook that, once the app is created, installs an activity callback on OneSDK.
 * The callback ties the UcSDK event receiver to the activity's lifetime, registering it with
 * UCGameSdk in onCreate and unregistering it in onDestroy. The other application hooks do nothing.
 */
package com.norrerio.onesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

public class UcAppProxy implements IApplicationListener {
    @Override
    public void onProxyCreate(Application application) {
        OneSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
                // The intent's data string, which may be null, is stored for UcSDK.init to pass on
                // as pullup_info; init reads whatever value is stored when it runs.
                UcSDK.getInstance().pullupInfo = activity.getIntent().getDataString();
                Log.d(UcSDK.TAG, "pullupInfo:" + UcSDK.getInstance().pullupInfo);
                UCGameSdk.defaultSdk().registerSDKEventReceiver(UcSDK.getInstance().receiver);
            }

            @Override
            public void onDestroy(Activity activity) {
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(UcSDK.getInstance().receiver);
            }
        });
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onTerminate(Application application) {

    }
}
