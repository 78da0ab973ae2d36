/*
 * Computes an HMAC-SHA256 of the given bytes, keyed with the UTF-8 bytes of the secret string. The
 * 32-byte result, or any algorithm or key error, goes straight back to the caller.
 */
package com.tuya.smart.common.light;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtil {
    public static byte[] hmacSha256(byte[] data, String secretKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), mac.getAlgorithm());
        mac.init(secretKeySpec);
        return mac.doFinal(data);
    }
}
