// Summary of one bulk: [state 1][bulk index 2 BE][bulk length 4 BE][CRC16 2].
package com.tuya.sdk.ble.core.packet.bean;

/**
 * Nine body bytes are required. The fields are filled even for a nonzero state, but success()
 * holds only for state 0. bulkIndex narrows the 16-bit value to short, so indexes above 32767 read
 * as negative.
 */
public class BulkDataSummaryRep extends Reps {
    public int state;
    public short bulkIndex;
    public int bulkLen;
    public byte[] crc16;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 9) return parsed = false;
        state = u8(d, 0);
        bulkIndex = (short) u16(d, 1);
        bulkLen = i32(d, 3);
        crc16 = new byte[]{d[7], d[8]};
        return parsed = state == 0;
    }
}
