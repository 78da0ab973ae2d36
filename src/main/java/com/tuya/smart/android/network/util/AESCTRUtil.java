/*
 * Encrypts UTF-8 text with AES-CTR and packs the IV in front of the ciphertext, so one Base64
 * string holds everything decrypt needs besides the key. Unlike the CBC helper, both methods let
 * exceptions reach the caller.
 */
package com.tuya.smart.android.network.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CTR mode. encrypt returns Base64 of (16-byte IV followed by the ciphertext), so decrypt
 * needs only the key.
 */
public final class AESCTRUtil {
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final int IV_LENGTH = 16;

    private AESCTRUtil() {
    }

    public static String encrypt(byte[] key, byte[] iv, String text) throws Exception {
        // A null IV or one of the wrong length is rejected before any cipher is made.
        if (iv == null || iv.length != IV_LENGTH) {
            throw new IllegalArgumentException("IV must be 16 bytes");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // CTR needs no padding, so the body is exactly as long as the text. For example, 5 bytes
        // of text give 16 + 5 = 21 bytes, which become 28 Base64 characters.
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return java.util.Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(byte[] key, String base64) throws Exception {
        byte[] all = java.util.Base64.getDecoder().decode(base64);
        // Anything shorter than an IV cannot be split. Exactly 16 bytes gives an empty body and
        // decrypts to "".
        if (all.length < IV_LENGTH) {
            throw new IllegalArgumentException("content too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(all, 0, IV_LENGTH)));
        // Decrypts only the bytes after the IV prefix, read straight from the decoded array.
        byte[] body = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        return new String(body, StandardCharsets.UTF_8);
    }
}
