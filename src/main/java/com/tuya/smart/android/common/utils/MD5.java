package com.tuya.smart.android.common.utils;

/** MD5 of a string, as lower-case hex. */
public final class MD5 {
    private MD5() {
    }

    public static String md5(String text) {
        return MD5Util.md5AsBase64(text);
    }
}
