// Dp report with the time the dps changed: the DpsReportRep header, then [dp time 4 BE, seconds], then dps.
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

public class TimeDpsReportRep extends DpsReportRep {
    @Override
    public boolean parse(byte[] d) {
        if (d == null) return parsed = false;
        int i = header(d, v4());
        if (i < 0 || i + 4 > d.length) return parsed = false;
        dpTime = i32(d, i);
        bleDpResponseBean = BLEDpResponseBean.parse(code, d, i + 4);
        return parsed = true;
    }
}
