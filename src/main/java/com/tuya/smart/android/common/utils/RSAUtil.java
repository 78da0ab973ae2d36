package com.tuya.smart.android.common.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the public key the server hands out (modulus and exponent). The key set by
 * generateRSAPublicKey is used by the following encrypt calls.
 */
public final class RSAUtil {
    private static volatile PublicKey publicKey;

    private RSAUtil() {
    }

    /**
     * Builds the public key. When modulus is empty, exponent holds "modulus\nexponent". Each number
     * is read as decimal, or as hex if it is not a decimal number.
     */
    public static PublicKey generateRSAPublicKey(String modulus, String exponent) throws Exception {
        String mod = modulus;
        String exp = exponent;
        if ((mod == null || mod.isEmpty()) && exp != null && exp.contains("\n")) {
            int cut = exp.indexOf('\n');
            mod = exp.substring(0, cut).trim();
            exp = exp.substring(cut + 1).trim();
        }
        RSAPublicKeySpec spec = new RSAPublicKeySpec(parse(mod), parse(exp));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        publicKey = key;
        return key;
    }

    /** Encrypts the UTF-8 bytes of text with the current key; the result is hex. */
    public static String encrypt(String transformation, String text) throws Exception {
        PublicKey key = publicKey;
        if (key == null) {
            throw new IllegalStateException("no RSA public key set");
        }
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return HexUtil.bytesToHexString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    private static BigInteger parse(String number) {
        if (number == null || number.isEmpty()) {
            throw new IllegalArgumentException("empty RSA key part");
        }
        try {
            return new BigInteger(number);
        } catch (NumberFormatException e) {
            return new BigInteger(number, 16);
        }
    }
}
