// Protocol-1 frame codec, in Java. Frame: [type 1][len 2 BE][payload len][CRC16/MODBUS 2 BE of all
// before], cut into packets like every other frame (see TuyaDataPacket.split, 20 bytes each).
// Types: 0 device info, 1 pair, 2 dps, 3 dp report (device) / ack (phone), 4 status query / dp
// answer, 5 set password, 6 unbind, 10 extended (sub type first), 11 OTA2 offset, 12 OTA start,
// 13 OTA2 file info, 14 OTA2 data, 15 OTA2 end, 16 OTA v1 result. Secret payloads (pair, dps) are
// AES-128-ECB under the session key, zero padded.
package com.tuya.ble.jni;

import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.v1.V1DataReceiver;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRCUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The singleton and the static helpers keep no state between calls. The session key is passed into
 * each call that encrypts.
 */
public class BLEJniLib {
    /**
     * The packet size handed to TuyaDataPacket.split for every framed request.
     */
    public static final int PACKET_SIZE = 20;
    public static final int TYPE_DEVICE_INFO = 0;
    public static final int TYPE_PAIR = 1;
    public static final int TYPE_DPS = 2;
    public static final int TYPE_DP_REPORT = 3;
    public static final int TYPE_STATUS = 4;
    public static final int TYPE_SET_PASSWORD = 5;
    public static final int TYPE_UNBIND = 6;
    public static final int TYPE_EXT = 10;
    public static final int TYPE_OTA2_OFFSET = 11;
    public static final int TYPE_OTA_START = 12;
    public static final int TYPE_OTA2_FILE_INFO = 13;
    public static final int TYPE_OTA2_DATA = 14;
    public static final int TYPE_OTA2_END = 15;
    public static final int TYPE_OTA_V1_RESULT = 16;

    private static final BLEJniLib INSTANCE = new BLEJniLib();

    public static BLEJniLib getInstance() {
        return INSTANCE;
    }

    /** 16-bit checksum of an OTA v1 chunk (CRC16/MODBUS of its first {@code len} bytes). */
    public static int crc4otaPackage(byte[] data, int len) {
        // A len larger than data is clamped to data.length, so the checksum covers only bytes that
        // exist.
        return CRCUtils.crc16(data, 0, Math.min(len, data.length));
    }

    /** Session key: MD5 of the first {@code len} bytes of {@code material}, written to {@code out}. */
    public static void madeSessionKey(byte[] material, int len, byte[] out) {
        try {
            // The MD5 digest is 16 bytes and out receives min(out.length, 16) of them. aes accepts
            // only a 16-byte key, so out must be 16 long for later encryption. Any digest failure
            // becomes an IllegalStateException.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Arrays.copyOf(material, Math.min(len, material.length)));
            System.arraycopy(md5, 0, out, 0, Math.min(out.length, md5.length));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] frame(int type, byte[] payload) {
        byte[] p = payload == null ? new byte[0] : payload;
        // The length is stored big-endian in two bytes, for example a 300-byte payload gives 0x01
        // 0x2C. A null payload is sent with length 0.
        byte[] head = {(byte) type, (byte) (p.length >> 8), (byte) p.length};
        byte[] body = ByteUtil.mergeBytes(head, p);
        // The CRC covers type, length and payload, which is the same span readV1Frame checks.
        return ByteUtil.mergeBytes(body, CRCUtils.getCRC16(body));
    }

    public static List<RequestPackage> packages(int type, byte[] payload) {
        List<RequestPackage> list = new ArrayList<>();
        // Packets keep the frame's order, and each one becomes a single RequestPackage.
        for (byte[] packet : TuyaDataPacket.split(frame(type, payload), PACKET_SIZE)) list.add(new RequestPackage(packet));
        return list;
    }

    private static byte[] single(int type, byte[] payload) {
        byte[][] packets = TuyaDataPacket.split(frame(type, payload), PACKET_SIZE);
        // Returns one array: the sole packet, or all packets merged back together when the frame
        // needed more than one.
        return packets.length == 1 ? packets[0] : ByteUtil.mergeBytes(packets);
    }

    static byte[] aes(byte[] key, byte[] data, boolean encrypt) {
        // Precondition: a 16-byte session key, such as the one madeSessionKey writes. Otherwise
        // this throws IllegalStateException before any cipher work.
        if (key == null || key.length != 16) throw new IllegalStateException("session key not ready");
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Zero pads to a multiple of 16 because NoPadding needs whole blocks, for example 20
            // bytes become 32 and 16 stay 16. Decrypted output keeps the padding zeros.
            return c.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getDeviceInfoRequest() {
        return single(TYPE_DEVICE_INFO, new byte[0]);
    }

    public List<RequestPackage> getSetPasswordRequest(String password) {
        return packages(TYPE_SET_PASSWORD, bytes(password));
    }

    public List<RequestPackage> getPairRequest(String uuid, String loginKey, byte[] sessionKey) {
        // The plain text is the uuid bytes directly followed by the loginKey bytes, with no
        // separator. Null strings count as empty.
        byte[] plain = ByteUtil.mergeBytes(bytes(uuid), bytes(loginKey));
        return packages(TYPE_PAIR, aes(sessionKey, plain, true));
    }

    public List<RequestPackage> getUpgradeRequest() {
        return packages(TYPE_OTA_START, new byte[0]);
    }

    public List<RequestPackage> getUnbindDeviceRequest() {
        return packages(TYPE_UNBIND, new byte[0]);
    }

    public List<RequestPackage> getDeviceStatusQuery() {
        return packages(TYPE_STATUS, new byte[0]);
    }

    public List<RequestPackage> getReplayAckRequest() {
        // The phone's ack reuses the dp report type with a one-byte payload of 0.
        return packages(TYPE_DP_REPORT, new byte[]{0});
    }

    public List<RequestPackage> generateExtRequest(int subType, byte[] data) {
        // subType keeps only its low 8 bits and becomes the first payload byte.
        return packages(TYPE_EXT, ByteUtil.mergeBytes(new byte[]{(byte) subType}, data));
    }

    public List<RequestPackage> getOTA2FileInfo(byte[] info, int length) {
        // Only the first length bytes of info are sent.
        return packages(TYPE_OTA2_FILE_INFO, ByteUtil.subByte(info, 0, length));
    }

    public List<RequestPackage> getOTA2FileOffset(byte[] offset) {
        return packages(TYPE_OTA2_OFFSET, offset);
    }

    public List<RequestPackage> getOTA2FileData(byte[] data) {
        return packages(TYPE_OTA2_DATA, data);
    }

    public List<RequestPackage> getOTA2FileDataSendOver() {
        return packages(TYPE_OTA2_END, new byte[0]);
    }

    /** End of an OTA v1 transfer on the OTA channel: [0xFF 0xFF][last index 2 BE][file length 4 BE][CRC32 4 BE]. */
    public byte[] getUpgradeSendOverRequest(int index, int fileLength, int crc32) {
        // These are raw bytes, not a frame: no type, length or CRC16 is added. Each int is cut to
        // its low bytes, for example index 258 gives 0x01 0x02.
        return new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) (index >> 8), (byte) index,
                (byte) (fileLength >> 24), (byte) (fileLength >> 16), (byte) (fileLength >> 8), (byte) fileLength,
                (byte) (crc32 >> 24), (byte) (crc32 >> 16), (byte) (crc32 >> 8), (byte) crc32};
    }

    /** Dp records [id][type][len 2 BE][value] without encryption. */
    public byte[] getCombineDpsNoEncrypt(int[] ids, int[] types, int[] lens, byte[][] values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < ids.length; i++) {
            // The length field is taken from the array subByte returns for lens[i]. ids, types,
            // lens and values must each be at least ids.length long.
            byte[] v = ByteUtil.subByte(values[i], 0, lens[i]);
            // write(int) keeps only the low 8 bits, so ids and types above 255 wrap. For example,
            // id 1, type 1 and value {5} give 01 01 00 01 05.
            out.write(ids[i]);
            out.write(types[i]);
            out.write((v.length >> 8) & 0xFF);
            out.write(v.length & 0xFF);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }

    public List<RequestPackage> getDpsCommandList(int[] ids, int[] types, int[] lens, byte[][] values, byte[] sessionKey) {
        // All records are encrypted together, so the 5-byte example above goes out as 16 bytes.
        return packages(TYPE_DPS, aes(sessionKey, getCombineDpsNoEncrypt(ids, types, lens, values), true));
    }

    /** Adds a notification packet to {@code receiver}; returns the bean of a frame it completes. */
    public Object parseReceived(byte[] packet, V1DataReceiver receiver) {
        if (receiver == null) return null;
        // addPacket returns null until a frame is complete. Only then does onFrame build the bean,
        // so a partial frame yields null.
        byte[] frame = receiver.addPacket(packet);
        return frame == null ? null : receiver.onFrame(frame);
    }

    /** {type, payload length} of a plain frame whose CRC matches, or null. */
    public static int[] readV1Frame(byte[] f) {
        // Five bytes is the smallest frame: 3 header bytes plus 2 CRC bytes with an empty payload.
        // Any bytes after the CRC are ignored.
        if (f == null || f.length < 5) return null;
        int len = ((f[1] & 0xFF) << 8) | (f[2] & 0xFF);
        // A declared length running past the array rejects the frame, for example len 10 needs 15
        // bytes, so a 12-byte array fails.
        if (3 + len + 2 > f.length) return null;
        int crc = CRCUtils.crc16(f, 0, 3 + len);
        int got = ((f[3 + len] & 0xFF) << 8) | (f[4 + len] & 0xFF);
        // The type is returned unsigned, in the range 0 to 255.
        return crc == got ? new int[]{f[0] & 0xFF, len} : null;
    }

    /** Bean of a device frame by type. */
    public static Object toBean(int type, byte[] p, byte[] sessionKey) {
        // An empty payload gives status -1.
        int status = p.length > 0 ? p[0] & 0xFF : -1;
        switch (type) {
            case TYPE_DEVICE_INFO:
                return BLEDevInfoBean.parse(p);
            case TYPE_DP_REPORT:
            case TYPE_STATUS:
                return BLEDpResponseBean.parse(type, p, 0);
            case TYPE_OTA_START:
                // The fields are status, then the second byte, then bytes 2 and 3 read big-endian.
                // Missing bytes read as 0.
                return new NormalResponseBean(type, status, p.length > 1 ? p[1] & 0xFF : 0,
                        p.length > 3 ? ((p[2] & 0xFF) << 8) | (p[3] & 0xFF) : 0);
            case TYPE_OTA2_FILE_INFO:
                return new OTA2AccessBean(type, p);
            case TYPE_OTA2_OFFSET:
                return new OTA2IndexBean(type, p);
            case TYPE_OTA_V1_RESULT:
                return new BLEOtaBean(status);
            case TYPE_EXT: {
                if (p.length < 1) return null;
                int sub = p[0] & 0xFF;
                byte[] rest = Arrays.copyOfRange(p, 1, p.length);
                // For sub type 0x85 with at least 4 more bytes, the first 4 are read as a
                // big-endian int, and rest goes to BLEDpResponseBean.parse with 4. Other sub
                // types, or too few bytes, keep rest as is.
                if (sub == 0x85 && rest.length >= 4) {
                    int time = ((rest[0] & 0xFF) << 24) | ((rest[1] & 0xFF) << 16) | ((rest[2] & 0xFF) << 8) | (rest[3] & 0xFF);
                    return new TimeDpResponseBean(type, sub, time, BLEDpResponseBean.parse(type, rest, 4));
                }
                return new ExtTypeResponseBean(type, sub, rest);
            }
            // Types without a case here (pair, dps, set password, unbind, OTA2 data, OTA2 end or
            // unknown) yield only type and status.
            default:
                return new NormalResponseBean(type, status);
        }
    }

    private static byte[] bytes(String s) {
        // Encodes as UTF-8. A null string becomes an empty array instead of throwing.
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
