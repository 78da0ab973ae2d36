/*
 * Hashes a UTF-8 string with MD5, or raw bytes with SHA-256, and encodes the digest through
 * base64.toString; md5 and sha256 return null for null input.
 */
package com.tuya.smart.common.light;

import org.xbill.DNS.utils.base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class DigestUtils2 {
    public static String md5(String input) {
        if (input == null) return null;
        try {
            byte[] bytes = input.getBytes("utf-8");
            return digestHex(bytes, "MD5");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] digest2(byte[] input, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            return messageDigest.digest(input);
        } catch (GeneralSecurityException e) {
            // An unknown algorithm name comes out as an unchecked IllegalStateException instead of
            // a checked exception.
            throw new IllegalStateException("Security exception", e);
        }
    }

    public static String sha256(byte[] input) {
        if (input == null) return null;
        return digestHex(input, "SHA-256");
    }

    /**
     * Whatever base64.toString produces from the raw digest is what md5 and sha256 return.
     */
    public static String digestHex(byte[] bytes, String algorithm) {
        return base64.toString(digest2(bytes, algorithm));
    }
}
