/*
 * Computes MD5 digests and hex text. md5Hex and md5OrHash encode strings with the platform default
 * charset through getBytes, so the same text can hash differently under another charset. md5Digest
 * turns a missing algorithm into IllegalStateException, while md5OrHash falls back to the string's
 * hashCode instead.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.common.utils.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5Hex(String srcStr) {
        return digestHex(srcStr.getBytes());
    }

    public static String digestHex(byte[] data) {
        return HexUtil.toHexString(md5Digest(data));
    }

    public static byte[] md5Digest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            return messageDigest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always available in the JDK
            throw new IllegalStateException(e);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte to 0..255, e.g. byte -1 becomes 255 and "ff";
            // byte 10 gives "a", which is padded to "0a", so each byte yields two lowercase
            // characters and a 16-byte MD5 yields 32.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    public static String md5OrHash(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is the decimal hashCode, which may be negative and is not hex like
            // the normal result.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }
}
