// Summary of stored big data: [type 1][needParse 1][bulk count 2 BE][total length 4 BE][CRC32 of all 4 BE].
package com.tuya.sdk.ble.core.packet.bean;

public class BigDataSummaryRep extends Reps {
    public int type;
    public boolean needParseData;
    public int bulkNum;
    public int totalLen;
    public int totalPkgCRC32;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 12) return parsed = false;
        type = u8(d, 0);
        needParseData = u8(d, 1) != 0;
        bulkNum = u16(d, 2);
        totalLen = i32(d, 4);
        totalPkgCRC32 = i32(d, 8);
        return parsed = true;
    }
}
