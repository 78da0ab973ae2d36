// Dp report that must be acked with its report sn: [rsn high][rsn low][flag][dps].
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

/**
 * header() keeps the two report-sn bytes raw, reads the flag and returns the dps offset 3, or -1
 * for a null or short body. StatusTimeDpsReportRep reuses it. parse passes the remaining bytes and
 * the frame code to BLEDpResponseBean, and dpTime stays 0 here.
 */
public class StatusDpsReportRep extends Reps {
    public byte rsnh;
    public byte rshl;
    public int flag;
    public int dpTime;
    public BLEDpResponseBean bleDpResponseBean;

    protected int header(byte[] d) {
        if (d == null || d.length < 3) return -1;
        rsnh = d[0];
        rshl = d[1];
        flag = u8(d, 2);
        return 3;
    }

    @Override
    public boolean parse(byte[] d) {
        int i = header(d);
        if (i < 0) return parsed = false;
        bleDpResponseBean = BLEDpResponseBean.parse(code, d, i);
        return parsed = true;
    }
}
