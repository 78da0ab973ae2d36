/*
 * Encrypts text with AES-128 in CBC mode with PKCS5 padding and returns it as Base64. Each call to
 * encrypt derives a fresh key from the first 16 bytes that HmacUtil.hmacSha256 returns for the key
 * bytes and the method string, and keeps it in keySpec. The IV comes from setIv, so setIv is
 * called before encrypt. randomString yields 16 ASCII characters, which is the 16-byte length an
 * AES IV needs.
 */
package com.tuya.smart.common.light;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher2 {
    public String iv;
    public IvParameterSpec ivSpec;
    public SecretKeySpec keySpec = null;

    /**
     * Each of the 16 positions first picks a class with equal odds: a digit, an uppercase letter
     * (65 is 'A', plus 0 to 25), or a lowercase letter (97 is 'a').
     */
    public static String randomString() {
        StringBuilder str = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            switch (random.nextInt(3)) {
                case 0:
                    str.append(random.nextInt(10));
                    break;
                case 1:
                    str.append((char) (random.nextInt(26) + 65));
                    break;
                case 2:
                    str.append((char) (random.nextInt(26) + 97));
                    break;
            }
        }
        return str.toString();
    }

    public String encrypt(String content, String key, String method) throws Exception {
        byte[] enCodeFormat = HmacUtil.hmacSha256(key.getBytes(), method);
        byte[] keyBytes = new byte[16];
        // Keeping only 16 of the HMAC bytes selects AES-128, and the result is stored in keySpec
        // as well as used here.
        System.arraycopy(enCodeFormat, 0, keyBytes, 0, keyBytes.length);
        this.keySpec = new SecretKeySpec(keyBytes, "AES");
        return new String(Base64Util.encode(encryptBytes("AES/CBC/PKCS5Padding", this.keySpec, this.ivSpec, content.getBytes())));
    }

    public void setIv(String iv) {
        this.iv = iv;
        // The IV bytes use the platform default charset and must total 16 bytes, or cipher init
        // fails and encryptBytes returns null.
        this.ivSpec = new IvParameterSpec(iv.getBytes());
    }

    public String getIv() {
        try {
            // For ASCII IVs such as those from randomString, this re-decoding returns the same
            // text as iv.
            return new String(this.iv.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    // returns null when encryption fails
    public final byte[] encryptBytes(String algorithm, SecretKey key, IvParameterSpec ivSpec, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key, ivSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
