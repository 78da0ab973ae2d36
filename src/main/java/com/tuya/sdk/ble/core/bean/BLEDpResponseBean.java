// Data points a device reported in one frame: id, type and raw value of each.
package com.tuya.sdk.ble.core.bean;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BLEDpResponseBean {
    /** Dp types on the wire. */
    public static final int TYPE_RAW = 0;
    public static final int TYPE_BOOL = 1;
    public static final int TYPE_VALUE = 2;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_ENUM = 4;
    public static final int TYPE_BITMAP = 5;

    /**
     * One data point. A null value is replaced by a zero-length array, so toJsonValue can read its
     * length without a null check.
     */
    public static class Dp {
        public int id;
        public int type;
        public byte[] value;

        public Dp(int id, int type, byte[] value) {
            this.id = id;
            this.type = type;
            this.value = value == null ? new byte[0] : value;
        }

        /** The value as the cloud/panel JSON wants it. */
        public Object toJsonValue() {
            switch (type) {
                case TYPE_BOOL:
                    // An empty value reads as false, and any nonzero first byte reads as true.
                    return value.length > 0 && value[0] != 0;
                case TYPE_VALUE:
                case TYPE_ENUM:
                case TYPE_BITMAP: {
                    long v = 0;
                    // Folds the bytes big-endian into a long, so bytes 01 2C give 300.
                    for (byte b : value) v = (v << 8) | (b & 0xFF);
                    // A four-byte TYPE_VALUE is narrowed to int, so FF FF FF FF gives -1. Enums
                    // become Integer, while bitmaps and other value lengths stay Long.
                    if (type == TYPE_VALUE && value.length == 4) return (int) v;
                    return type == TYPE_ENUM ? (Object) (int) v : (Object) v;
                }
                case TYPE_STRING:
                    return new String(value, StandardCharsets.UTF_8);
                // Types outside the listed cases, TYPE_RAW included, become hex text.
                default:
                    return ByteUtil.bytesToHexString(value);
            }
        }
    }

    private int type;
    private final List<Dp> dps = new ArrayList<>();

    public BLEDpResponseBean() {
    }

    public BLEDpResponseBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Dp> getDps() {
        return dps;
    }

    /**
     * A repeated dp id replaces the earlier entry in its first position, so a frame that carries
     * id 1 twice keeps the later value.
     */
    public void addDp(int id, int dpType, byte[] value) {
        for (int i = 0; i < dps.size(); i++) {
            if (dps.get(i).id == id) {
                dps.set(i, new Dp(id, dpType, value));
                return;
            }
        }
        dps.add(new Dp(id, dpType, value));
    }

    /** dp id (as text) -> value. */
    public Map<String, Object> toDpsMap() {
        // A LinkedHashMap keeps the dps in frame order.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Dp dp : dps) map.put(String.valueOf(dp.id), dp.toJsonValue());
        return map;
    }

    /**
     * Reads dp records [id 1][type 1][len 2 BE][value len] from {@code data} starting at
     * {@code offset}; stops at the first record that does not fit.
     */
    public static BLEDpResponseBean parse(int type, byte[] data, int offset) {
        BLEDpResponseBean bean = new BLEDpResponseBean(type);
        int i = offset;
        // A null array, or fewer than four bytes left, ends the loop, so parse always returns a
        // bean, possibly with no dps. For example, 01 01 00 01 01 gives dp 1, bool, true, and i
        // becomes 5.
        while (data != null && i + 4 <= data.length) {
            int id = data[i] & 0xFF;
            int dpType = data[i + 1] & 0xFF;
            // The length is big-endian, so bytes 00 05 mean five value bytes follow.
            int len = ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF);
            // A record whose declared length runs past the end stops parsing, and the records read
            // before it are kept.
            if (i + 4 + len > data.length) break;
            bean.addDp(id, dpType, ByteUtil.subByte(data, i + 4, len));
            i += 4 + len;
        }
        return bean;
    }
}
