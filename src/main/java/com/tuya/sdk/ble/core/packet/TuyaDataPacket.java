// Frame codec of the secure BLE protocols (versions 2 and 4), shared by X1Request, X2Request and
// PackReceiver.
//
// Plain frame:     [sn 4 BE][ack sn 4 BE][code 2 BE][len 2 BE][data len][CRC16/MODBUS 2 BE of all before]
//                  (protocol 1-plus frames omit the two sequence numbers)
// Encrypted frame: [security flag 1][iv 16][AES-128-CBC(key, iv, plain frame zero-padded to 16)]
//                  A frame with flag 0 carries the plain frame without iv.
// Packets:         the encrypted frame is cut to fit the write size; each packet starts with its
//                  index as an unsigned LEB128 varint; packet 0 then holds the frame length (varint)
//                  and the protocol version byte before its data.
package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.protocol.entity.DpValue;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRCUtils;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TuyaDataPacket {
    public static final int PROTOCOL_VERSION = 2;
    private static final SecureRandom RANDOM = new SecureRandom();

    private TuyaDataPacket() {
    }

    /** 16-byte AES key derived from key material: its MD5 digest. */
    public static byte[] getSecurityKey(byte[] material) {
        try {
            return MessageDigest.getInstance("MD5").digest(material == null ? new byte[0] : material);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dp records [id 1][type 1][len 2 BE][value] for each dp. */
    public static byte[] generateDpsData(List<Integer> ids, List<Integer> types, List<DpValue> values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < ids.size(); i++) {
            byte[] v = values.get(i) == null ? new byte[0] : values.get(i).getData();
            out.write(ids.get(i));
            out.write(types.get(i));
            out.write((v.length >> 8) & 0xFF);
            out.write(v.length & 0xFF);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }

    /**
     * Dp command of protocol 4: [dp sn 4 BE][flags 1, 0][dp records]; without {@code withSn} the
     * plain dp records.
     */
    public static byte[] generateDpsData(boolean withSn, int dpsSn, List<Integer> ids, List<Integer> types, List<DpValue> values) {
        byte[] dps = generateDpsData(ids, types, values);
        if (!withSn) return dps;
        byte[] head = {(byte) (dpsSn >> 24), (byte) (dpsSn >> 16), (byte) (dpsSn >> 8), (byte) dpsSn, 0};
        return ByteUtil.mergeBytes(head, dps);
    }

    public static byte[] plainFrame(boolean withSn, int sn, int ackSn, int code, byte[] input, int inputLength) {
        byte[] data = input == null ? new byte[0] : ByteUtil.subByte(input, 0, inputLength);
        if (input != null && inputLength > input.length) data = input;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (withSn) {
            writeInt(out, sn);
            writeInt(out, ackSn);
        }
        out.write((code >> 8) & 0xFF);
        out.write(code & 0xFF);
        out.write((data.length >> 8) & 0xFF);
        out.write(data.length & 0xFF);
        out.write(data, 0, data.length);
        byte[] body = out.toByteArray();
        return ByteUtil.mergeBytes(body, CRCUtils.getCRC16(body));
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >> 24) & 0xFF);
        out.write((v >> 16) & 0xFF);
        out.write((v >> 8) & 0xFF);
        out.write(v & 0xFF);
    }

    /** Encrypts a plain frame; a null or empty iv gets a random one, an empty key sends it plain (flag 0). */
    public static byte[] encrypt(int flag, byte[] key, byte[] iv, byte[] plain) {
        if (key == null || key.length == 0) {
            return ByteUtil.mergeBytes(new byte[]{0}, plain);
        }
        byte[] usedIv = iv;
        if (usedIv == null || usedIv.length != 16) {
            usedIv = new byte[16];
            if (iv != null && iv.length > 0) {
                System.arraycopy(iv, 0, usedIv, 0, Math.min(16, iv.length));
            } else {
                RANDOM.nextBytes(usedIv);
            }
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fit16(key), "AES"), new IvParameterSpec(usedIv));
            byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
            return ByteUtil.mergeBytes(new byte[]{(byte) flag}, usedIv, c.doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /** Reverses encrypt(); returns the plain frame (with padding) or null. */
    public static byte[] decrypt(byte[] frame, ISecretKey keys) {
        if (frame == null || frame.length < 1) return null;
        int flag = frame[0] & 0xFF;
        if (flag == 0) return Arrays.copyOfRange(frame, 1, frame.length);
        if (frame.length < 17 || (frame.length - 17) % 16 != 0) return null;
        byte[] key = keys == null ? null : keys.getSecretKey(flag);
        if (key == null || key.length == 0) return null;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fit16(key), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(frame, 1, 17)));
            return c.doFinal(frame, 17, frame.length - 17);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] fit16(byte[] key) {
        return key.length == 16 ? key : Arrays.copyOf(key, 16);
    }

    /** Cuts a frame into packets of at most {@code packetSize} bytes. */
    public static byte[][] split(byte[] frame, int packetSize) {
        int size = Math.max(packetSize, 8);
        List<byte[]> packets = new ArrayList<>();
        int offset = 0;
        int index = 0;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeVarint(out, index);
            if (index == 0) {
                writeVarint(out, frame.length);
                out.write(PROTOCOL_VERSION << 4);
            }
            int n = Math.min(size - out.size(), frame.length - offset);
            out.write(frame, offset, n);
            offset += n;
            packets.add(out.toByteArray());
            index++;
        } while (offset < frame.length);
        return packets.toArray(new byte[0][]);
    }

    public static void writeVarint(ByteArrayOutputStream out, int v) {
        int x = v;
        do {
            int b = x & 0x7F;
            x >>>= 7;
            out.write(x != 0 ? b | 0x80 : b);
        } while (x != 0);
    }

    /** Reads a varint at pos[0], advancing it; -1 when the data ends first. */
    public static int readVarint(byte[] d, int[] pos) {
        int v = 0;
        int shift = 0;
        while (pos[0] < d.length && shift < 32) {
            int b = d[pos[0]++] & 0xFF;
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
            shift += 7;
        }
        return -1;
    }

    /** Checks the CRC of a plain frame and returns {sn, ackSn, code, dataOffset, dataLength}, or null. */
    public static int[] readPlain(byte[] plain, boolean withSn) {
        int head = withSn ? 12 : 4;
        if (plain == null || plain.length < head + 2) return null;
        int sn = 0;
        int ack = 0;
        int i = 0;
        if (withSn) {
            sn = ((plain[0] & 0xFF) << 24) | ((plain[1] & 0xFF) << 16) | ((plain[2] & 0xFF) << 8) | (plain[3] & 0xFF);
            ack = ((plain[4] & 0xFF) << 24) | ((plain[5] & 0xFF) << 16) | ((plain[6] & 0xFF) << 8) | (plain[7] & 0xFF);
            i = 8;
        }
        int code = ((plain[i] & 0xFF) << 8) | (plain[i + 1] & 0xFF);
        int len = ((plain[i + 2] & 0xFF) << 8) | (plain[i + 3] & 0xFF);
        if (head + len + 2 > plain.length) return null;
        int crc = CRCUtils.crc16(plain, 0, head + len);
        int got = ((plain[head + len] & 0xFF) << 8) | (plain[head + len + 1] & 0xFF);
        if (crc != got) return null;
        return new int[]{sn, ack, code, head, len};
    }
}
