package com.norrerio.onesdk;

/**
 * The game's listener: each result comes back with the callIndex of the call it answers.
 */
public interface IResultListener {
    void onResult(int callIndex, OneSDKResult result);
}
