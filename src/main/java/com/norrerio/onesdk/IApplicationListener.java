package com.norrerio.onesdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application hooks a channel plug-in gets; OneApplication calls them.
 */
public interface IApplicationListener {
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyConfigurationChanged(Application application, Configuration newConfig);

    void onTerminate(Application application);
}
