package com.norrerio.onesdk;

/**
 * The base of a channel's user plug-in: every call does nothing and no method is supported until
 * the plug-in overrides it.
 */
public abstract class OneUserAdapter {
    public void init(String jsonParam) {
    }

    public void login(int callIndex, String jsonParam) {
    }

    public void logout(int callIndex, String jsonParam) {
    }

    public void exit(String jsonParam) {
    }

    public void submitExtraData(int callIndex, String jsonParam) {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
