package com.norrerio.onesdk;

import java.util.Map;

/**
 * A result for the game: code 0 is success, with data or a message; any other code is an error.
 */
public class OneSDKResult {
    public int code;
    public String msg;
    public Map<String, String> data;

    public OneSDKResult(Map<String, String> data) {
        this.data = data;
    }

    public OneSDKResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public OneSDKResult(String msg) {
        this.msg = msg;
    }
}
