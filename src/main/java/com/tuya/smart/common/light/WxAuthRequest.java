package com.tuya.smart.common.light;

/**
 * WeChat authorization request of the WeChat login: the scope asked for, a state echoed back in
 * the answer, and the transaction id that pairs the answer with this request.
 */
public class WxAuthRequest {
    public String scope;
    public String state;
    public String transaction;
}
