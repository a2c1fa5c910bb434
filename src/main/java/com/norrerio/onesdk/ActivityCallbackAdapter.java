/*
 * Turns Android's activity lifecycle callbacks into two overridable hooks, onCreate and onDestroy,
 * and leaves the other five callbacks empty. A subclass overrides only the hooks it needs.
 * OneSDK.setActivityCallback registers it with the Application, so it hears about every activity
 * of the app.
 */
package com.norrerio.onesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs onCreate and onDestroy for every activity of the app; both do nothing by default.
 */
public class ActivityCallbackAdapter implements Application.ActivityLifecycleCallbacks {
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The bundle is passed on unchanged: it is null on a first creation and non-null when the
        // activity is recreated.
        onCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        onDestroy(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
