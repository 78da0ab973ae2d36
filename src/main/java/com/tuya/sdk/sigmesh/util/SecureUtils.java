// Key derivation functions of the Bluetooth Mesh Profile (s1, k1, k2, k4) over AES-CMAC (RFC 4493), and
// AES-CCM (RFC 3610, 13-byte nonce, no associated data) that secures the network and upper transport PDUs.
package com.tuya.sdk.sigmesh.util;

import com.tuya.sdk.ble.core.utils.ByteUtil;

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

    /** k2(N, P): {NID (1 byte, 7 bits used), EncryptionKey (16), PrivacyKey (16)}. */
    public static byte[][] calculateK2(byte[] n, byte[] p) {
        byte[] salt = calculateSalt("smk2".getBytes(StandardCharsets.US_ASCII));
        byte[] t = calculateCMAC(n, salt);
        byte[] t1 = calculateCMAC(ByteUtil.mergeBytes(p, new byte[]{0x01}), t);
        byte[] t2 = calculateCMAC(ByteUtil.mergeBytes(t1, p, new byte[]{0x02}), t);
        byte[] t3 = calculateCMAC(ByteUtil.mergeBytes(t2, p, new byte[]{0x03}), t);
        return new byte[][]{{(byte) (t1[15] & 0x7F)}, t2, t3};
    }

    /** AES-CCM: the ciphertext of {@code data} followed by a MIC of {@code micSize} bytes. */
    public static byte[] encryptCCM(byte[] data, byte[] key, byte[] nonce, int micSize) {
        byte[] mic = ccmMac(data, key, nonce, micSize);
        byte[] out = Arrays.copyOf(ccmCtr(data, key, nonce), data.length + micSize);
        byte[] s0 = aesEcb(key, ccmBlock(nonce, 1, 0));
        for (int i = 0; i < micSize; i++) out[data.length + i] = (byte) (mic[i] ^ s0[i]);
        return out;
    }

    /** Reverses encryptCCM; null when the MIC does not match. */
    public static byte[] decryptCCM(byte[] data, byte[] key, byte[] nonce, int micSize) {
        if (data.length < micSize) return null;
        int len = data.length - micSize;
        byte[] plain = ccmCtr(Arrays.copyOf(data, len), key, nonce);
        byte[] mic = ccmMac(plain, key, nonce, micSize);
        byte[] s0 = aesEcb(key, ccmBlock(nonce, 1, 0));
        int diff = 0;
        for (int i = 0; i < micSize; i++) diff |= (mic[i] ^ s0[i]) ^ data[len + i];
        return diff == 0 ? plain : null;
    }

    /** A block of flags, the 13-byte nonce and a 2-byte counter or length. */
    private static byte[] ccmBlock(byte[] nonce, int flags, int counter) {
        byte[] b = new byte[16];
        b[0] = (byte) flags;
        System.arraycopy(nonce, 0, b, 1, 13);
        b[14] = (byte) (counter >> 8);
        b[15] = (byte) counter;
        return b;
    }

    private static byte[] ccmMac(byte[] data, byte[] key, byte[] nonce, int micSize) {
        byte[] x = aesEcb(key, ccmBlock(nonce, (((micSize - 2) / 2) << 3) | 1, data.length));
        for (int off = 0; off < data.length; off += 16) {
            for (int i = 0; i < 16 && off + i < data.length; i++) x[i] ^= data[off + i];
            x = aesEcb(key, x);
        }
        return x;
    }

    private static byte[] ccmCtr(byte[] data, byte[] key, byte[] nonce) {
        byte[] out = new byte[data.length];
        for (int off = 0, ctr = 1; off < data.length; off += 16, ctr++) {
            byte[] s = aesEcb(key, ccmBlock(nonce, 1, ctr));
            for (int i = 0; i < 16 && off + i < data.length; i++) out[off + i] = (byte) (data[off + i] ^ s[i]);
        }
        return out;
    }
}
