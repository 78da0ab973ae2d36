// Advertisement data parsed into its AD structures: flags, local name, service UUIDs (16/32/128
// bit) and service data, manufacturer data.
package com.tuya.sdk.sigmesh.bean;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Built only through parseFromBytes. getServiceUuids and getServiceData hand out the parser's own
 * list and map rather than copies, so a caller's changes show up in this record.
 */
public class ScanRecord {
    private static final String BASE = "-0000-1000-8000-00805f9b34fb";

    /**
     * -1 means no flags structure was read; otherwise it holds a single octet, 0 to 255.
     */
    private int advertiseFlags = -1;
    private String deviceName;
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private final Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();
    private byte[] bytes;

    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) return null;
        ScanRecord r = new ScanRecord();
        r.bytes = scanRecord;
        int i = 0;
        try {
            while (i < scanRecord.length) {
                // Each AD structure is one length octet that counts the type octet plus the data.
                // For example, 02 01 06 gives len 2, type 0x01 at i, data 06 at start = i + 1, and
                // dataLen 1.
                int len = scanRecord[i++] & 0xFF;
                // A zero length marks padding after the last structure, so parsing stops and keeps
                // everything read so far.
                if (len == 0) break;
                int type = scanRecord[i] & 0xFF;
                int start = i + 1;
                int dataLen = len - 1;
                // A structure that claims more bytes than remain makes the whole record invalid:
                // the result is null, not a partial record.
                if (start + dataLen > scanRecord.length) return null;
                switch (type) {
                    case 0x01:
                        // Only the first data octet is kept as the flags.
                        r.advertiseFlags = scanRecord[start] & 0xFF;
                        break;
                    case 0x02:
                    case 0x03:
                        // The incomplete and complete lists of one UUID width are appended to the
                        // same list, in the order they appear.
                        addUuids(r.serviceUuids, scanRecord, start, dataLen, 2);
                        break;
                    case 0x04:
                    case 0x05:
                        addUuids(r.serviceUuids, scanRecord, start, dataLen, 4);
                        break;
                    case 0x06:
                    case 0x07:
                        addUuids(r.serviceUuids, scanRecord, start, dataLen, 16);
                        break;
                    case 0x08:
                    case 0x09:
                        // The shortened and complete names share one field, so a later name
                        // structure replaces an earlier one.
                        r.deviceName = new String(scanRecord, start, dataLen, StandardCharsets.UTF_8);
                        break;
                    case 0x16:
                    case 0x20:
                    case 0x21: {
                        // The type selects the UUID width (0x16 gives 2, 0x20 gives 4, 0x21 gives
                        // 16). The octets after the UUID are the data, which may be empty. A
                        // repeated UUID replaces the earlier entry.
                        int uuidLen = type == 0x16 ? 2 : type == 0x20 ? 4 : 16;
                        if (dataLen >= uuidLen) {
                            ParcelUuid uuid = parseUuid(scanRecord, start, uuidLen);
                            r.serviceData.put(uuid, Arrays.copyOfRange(scanRecord, start + uuidLen, start + dataLen));
                        }
                        break;
                    }
                    case 0xFF:
                        if (dataLen >= 2) {
                            // The company id is read from the first two data octets,
                            // little-endian: 59 00 gives 0x0059. The rest of the structure is
                            // stored as that company's data.
                            int id = ((scanRecord[start + 1] & 0xFF) << 8) | (scanRecord[start] & 0xFF);
                            r.manufacturerData.put(id, Arrays.copyOfRange(scanRecord, start + 2, start + dataLen));
                        }
                        break;
                    default:
                        break;
                }
                // i points at the type octet, so adding len lands on the next length octet. For
                // example, i=1 with len=2 moves to 3.
                i += len;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return r;
    }

    private static void addUuids(List<ParcelUuid> out, byte[] d, int start, int len, int size) {
        // Only whole UUIDs are read and a shorter tail is ignored. For example, 5 data octets with
        // size 2 give two UUIDs.
        for (int i = start; i + size <= start + len; i += size) out.add(parseUuid(d, i, size));
    }

    /** UUID from little-endian bytes (16/32-bit ones on the Bluetooth base UUID). */
    public static ParcelUuid parseUuid(byte[] d, int offset, int size) {
        // The 16 octets are little-endian, so octet 15 is most significant. The msb is built from
        // octets 15 down to 8, and the lsb from 7 down to 0.
        if (size == 16) {
            long lsb = 0;
            long msb = 0;
            for (int i = 7; i >= 0; i--) lsb = (lsb << 8) | (d[offset + i] & 0xFF);
            for (int i = 15; i >= 8; i--) msb = (msb << 8) | (d[offset + i] & 0xFF);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long v = 0;
        // The short UUID is read little-endian and placed in the first eight hex digits of the
        // base: octets 0F 18 give 0x180f, then "0000180f" plus BASE.
        for (int i = size - 1; i >= 0; i--) v = (v << 8) | (d[offset + i] & 0xFF);
        return new ParcelUuid(UUID.fromString(String.format("%08x", v) + BASE));
    }

    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<ParcelUuid> getServiceUuids() {
        // Returns null instead of an empty list when no UUID structure was present.
        return serviceUuids.isEmpty() ? null : serviceUuids;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    public byte[] getServiceData(ParcelUuid uuid) {
        return uuid == null ? null : serviceData.get(uuid);
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        // Returns null when no structure carried this company id.
        return manufacturerData.get(manufacturerId);
    }

    public byte[] getBytes() {
        // The input array as given, including any padding after the last structure.
        return bytes;
    }
}
