/*
 * Payment adapter that forwards pay calls to the UcSDK singleton, which validates the JSON and
 * reports under the same call index.
 */
package com.norrerio.onesdk;

import android.app.Activity;

public class UcPay extends OnePayAdapter {
    private static final String[] supportedMethods = new String[]{"pay"};
    private final Activity context;

    public UcPay(Activity activity) {
        context = activity;
    }

    @Override
    public void pay(int callIndex, String jsonParam) {
        UcSDK.getInstance().pay(callIndex, jsonParam);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return ArrayUtils.contain(supportedMethods, methodName);
    }
}
