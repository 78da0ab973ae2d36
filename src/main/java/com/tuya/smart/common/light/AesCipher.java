// AES cipher that AesUtils uses: the algorithm and key are set before use; encrypt gives Base64 text and
// decrypt takes that text back to the plain string.
package com.tuya.smart.common.light;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private String algorithm = "AES";
    private byte[] key;

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public String encrypt(String content) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String content) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(mode, new SecretKeySpec(key, algorithm.split("/")[0]));
        return cipher;
    }
}
