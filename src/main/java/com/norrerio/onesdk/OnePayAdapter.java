package com.norrerio.onesdk;

/**
 * The base of a channel's pay plug-in: pay does nothing and no method is supported until the
 * plug-in overrides it.
 */
public abstract class OnePayAdapter {
    public void pay(int callIndex, String jsonParam) {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
