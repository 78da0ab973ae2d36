/*
 * Decrypts Base64 text with DES, using a key that is also supplied as Base64. toDesKey decodes the
 * password into a DES key, and decrypt uses that key on the decoded data, then returns the
 * plaintext as a trimmed string.
 */
package com.tuya.smart.common.light;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class DesCipherUtil {
    public static String decrypt(String data, String password) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Asking for plain "DES" leaves the mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance("DES");//得到实例对象
        cipher.init(Cipher.DECRYPT_MODE, toDesKey(password));
        // The decrypted bytes become text in the platform default charset, and trim() strips
        // leading and trailing whitespace; wrong padding or block length surfaces as the declared
        // exceptions.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charset.defaultCharset()).trim();
    }

    public static Key toDesKey(String password) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // DESKeySpec takes the first 8 decoded bytes and throws InvalidKeyException if there are
        // fewer.
        DESKeySpec keySpec = new DESKeySpec(Base64.decode(password, Base64.DEFAULT));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(keySpec);
    }


}
