// Dp report (code 32769: [flag 1][dps]; code 32774: [version 1][dp sn 4 BE][b_type 1][flag 1][dps]).
// Dps are records [id][type][len 2 BE][value]. Flag bit 7 set means the device wants no ack.
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

public class DpsReportRep extends Reps {
    public int version;
    public int sn;
    public int b_type;
    public int type;
    public int flag;
    public boolean needAck = true;
    public int dpTime;
    public BLEDpResponseBean bleDpResponseBean;

    /** Header length before the dps; the V4 form is used for codes 32774/32775. */
    protected int header(byte[] d, boolean v4) {
        if (v4) {
            if (d.length < 7) return -1;
            version = u8(d, 0);
            sn = i32(d, 1);
            b_type = u8(d, 5);
            type = b_type;
            flag = u8(d, 6);
            needAck = (flag & 0x80) == 0;
            return 7;
        }
        if (d.length < 1) return -1;
        flag = u8(d, 0);
        needAck = (flag & 0x80) == 0;
        return 1;
    }

    protected boolean v4() {
        return code == 32774 || code == 32775;
    }

    @Override
    public boolean parse(byte[] d) {
        if (d == null) return parsed = false;
        int i = header(d, v4());
        if (i < 0) return parsed = false;
        bleDpResponseBean = BLEDpResponseBean.parse(code, d, i);
        return parsed = true;
    }
}
