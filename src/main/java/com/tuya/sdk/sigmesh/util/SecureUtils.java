// Key derivation functions of the Bluetooth Mesh Profile (s1, k1, k4) over AES-CMAC (RFC 4493).
package com.tuya.sdk.sigmesh.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SecureUtils {
    private SecureUtils() {
    }

    public static byte[] aesEcb(byte[] key, byte[] block) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return c.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES-CMAC of {@code m} with a 16-byte key. */
    public static byte[] calculateCMAC(byte[] m, byte[] key) {
        byte[] l = aesEcb(key, new byte[16]);
        byte[] k1 = shiftXor(l);
        byte[] k2 = shiftXor(k1);
        int n = Math.max(1, (m.length + 15) / 16);
        boolean complete = m.length > 0 && m.length % 16 == 0;
        byte[] last = new byte[16];
        int lastStart = (n - 1) * 16;
        if (complete) {
            for (int i = 0; i < 16; i++) last[i] = (byte) (m[lastStart + i] ^ k1[i]);
        } else {
            int rem = m.length - lastStart;
            for (int i = 0; i < 16; i++) {
                byte b = i < rem ? m[lastStart + i] : (i == rem ? (byte) 0x80 : 0);
                last[i] = (byte) (b ^ k2[i]);
            }
        }
        byte[] x = new byte[16];
        for (int j = 0; j < n - 1; j++) {
            for (int i = 0; i < 16; i++) x[i] ^= m[j * 16 + i];
            x = aesEcb(key, x);
        }
        for (int i = 0; i < 16; i++) x[i] ^= last[i];
        return aesEcb(key, x);
    }

    private static byte[] shiftXor(byte[] in) {
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            out[i] = (byte) ((in[i] << 1) | (i < 15 ? (in[i + 1] & 0xFF) >>> 7 : 0));
        }
        if ((in[0] & 0x80) != 0) out[15] ^= (byte) 0x87;
        return out;
    }

    /** s1(M) = AES-CMAC with a zero key. */
    public static byte[] calculateSalt(byte[] m) {
        return calculateCMAC(m, new byte[16]);
    }

    /** k1(N, SALT, P) = AES-CMAC_T(P), T = AES-CMAC_SALT(N). */
    public static byte[] calculateK1(byte[] n, byte[] salt, byte[] p) {
        return calculateCMAC(p, calculateCMAC(n, salt));
    }

    /** k4(N): the 6-bit application key identifier (AID) of an application key. */
    public static int calculateK4(byte[] n) {
        if (n == null || n.length != 16) return 0;
        byte[] salt = calculateSalt("smk4".getBytes(StandardCharsets.US_ASCII));
        byte[] t = calculateCMAC(n, salt);
        byte[] p = Arrays.copyOf("id6".getBytes(StandardCharsets.US_ASCII), 4);
        p[3] = 0x01;
        byte[] r = calculateCMAC(p, t);
        return r[15] & 0x3F;
    }
}
