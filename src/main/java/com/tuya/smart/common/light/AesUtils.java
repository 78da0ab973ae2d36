/*
 * Encrypts and decrypts strings through a fresh AesCipher set to "AES" on each call; an empty
 * string is returned both when the key is null or empty and when the cipher throws, so callers
 * cannot tell these cases apart.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

public class AesUtils {
    public static String encrypt(String content, String key) {
        if (!TextUtils.isEmpty(key)) {
            AesCipher aesCipher = new AesCipher();
            aesCipher.setAlgorithm("AES");
            // Key bytes use the platform default charset.
            aesCipher.setKey(key.getBytes());
            try {
                return aesCipher.encrypt(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String decrypt(String content, String key) {
        if (!TextUtils.isEmpty(key)) {
            AesCipher aesCipher = new AesCipher();
            aesCipher.setAlgorithm("AES");
            aesCipher.setKey(key.getBytes());
            try {
                return aesCipher.decrypt(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
