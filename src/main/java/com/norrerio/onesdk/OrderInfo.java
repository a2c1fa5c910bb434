package com.norrerio.onesdk;

/**
 * The game's pay JSON. tempExt is itself a JSON string (callbackInfo, sign).
 */
public class OrderInfo {
    public String orderNo;
    public String price;
    public String notifyUrl;
    public String accountId;
    public String tempExt;
}
