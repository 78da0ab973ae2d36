package com.tuya.smart.jsbridge.business.bean;

/**
 * Answer of the appScheme JS API: the app's URL scheme.
 */
public class Scheme {

    public Data data;

    /**
     * The scheme itself.
     */
    public static class Data {
        public String scheme;
    }
}
