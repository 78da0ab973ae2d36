// AES helpers of the BLE layer: AES-128-ECB on hex text with a 16-byte key.
package com.tuya.sdk.ble.core.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BLEUtil {
    private BLEUtil() {
    }

    /**
     * Decrypts {@code hexData} (hex text of AES/ECB ciphertext) with {@code key}; returns the plain
     * text with trailing zero padding removed, or null when it cannot be decrypted. With
     * {@code asHex} the plain bytes are returned as hex text instead.
     */
    public static String bleAesDecrypt(String hexData, byte[] key, boolean asHex) {
        if (hexData == null || key == null || key.length != 16) return null;
        try {
            byte[] data = TByteUtil.hexStringToBytes(hexData);
            if (data.length == 0 || data.length % 16 != 0) return null;
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = c.doFinal(data);
            int n = plain.length;
            while (n > 0 && plain[n - 1] == 0) n--;
            byte[] out = ByteUtil.subByte(plain, 0, n);
            return asHex ? ByteUtil.bytesToHexString(out) : new String(out, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
