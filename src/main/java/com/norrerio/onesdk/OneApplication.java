/*
 * Application subclass that hands each Application lifecycle step to a UcAppProxy, held as an
 * IApplicationListener.
 */
package com.norrerio.onesdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application a game's manifest names: it hands OneSDK the app and the channel's hooks.
 */
public class OneApplication extends Application {
    private final IApplicationListener proxy = new UcAppProxy();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        proxy.onProxyAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the proxy's create hook runs, so OneSDK already has the application then;
        // setActivityCallback needs it, since it registers on the stored application.
        OneSDK.getInstance().setApplication(this);
        proxy.onProxyCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxy.onProxyConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        // Here the proxy's hook runs before super, the reverse of the other three steps, which
        // call super first.
        proxy.onTerminate(this);
        super.onTerminate();
    }
}
