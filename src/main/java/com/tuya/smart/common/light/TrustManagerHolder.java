/*
 * Static, publicly writable slot. The getter returns whatever was last assigned, or null if
 * nothing was.
 */
package com.tuya.smart.common.light;

import javax.net.ssl.X509TrustManager;

/**
 * Holds a shared X509TrustManager instance.
 */

public class TrustManagerHolder {

    public static X509TrustManager trustManager;

    public static X509TrustManager getTrustManager() {
        return trustManager;
    }

}
