// StatusDpsReportRep with the change time: [rsn high][rsn low][flag][dp time 4 BE][dps].
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

public class StatusTimeDpsReportRep extends StatusDpsReportRep {
    @Override
    public boolean parse(byte[] d) {
        int i = header(d);
        if (i < 0 || i + 4 > d.length) return parsed = false;
        dpTime = i32(d, i);
        bleDpResponseBean = BLEDpResponseBean.parse(code, d, i + 4);
        return parsed = true;
    }
}
