/*
 * Turns UTF-8 text into Base64 AES-CBC ciphertext and back, using a caller-supplied key and an IV
 * given as a string. Both methods wrap every failure in IllegalStateException, so callers need no
 * checked-exception handling.
 */
package com.tuya.smart.android.network.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES in CBC mode with PKCS#5 padding; ciphertext travels as Base64. */
public final class AESCBCUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AESCBCUtil() {
    }

    /** Encrypts the UTF-8 text with key and the UTF-8 bytes of iv (16 characters); Base64 out. */
    public static String encrypt(byte[] key, String iv, String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the UTF-8 bytes of the string and must come to 16 bytes, e.g. 16 ASCII
            // characters. The key must be 16, 24 or 32 bytes; other sizes fail in init and end up
            // in the catch below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // PKCS#5 pads the text to a multiple of 16 bytes, e.g. 5 bytes of text give 16 bytes
            // of ciphertext, which become 24 Base64 characters.
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException("AES-CBC encryption failed", e);
        }
    }

    /** Reverses encrypt. */
    public static String decrypt(byte[] key, String iv, String base64) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // Malformed Base64 throws IllegalArgumentException, and a wrong key or IV usually
            // fails the padding check. Both end up in the catch below.
            byte[] out = cipher.doFinal(java.util.Base64.getDecoder().decode(base64));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES-CBC decryption failed", e);
        }
    }
}
