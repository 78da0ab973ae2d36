// Parses the big data a protocol-4 device stored: records [time 4 BE, seconds][length 2 BE][dp
// records of that length]. A truncated last record is dropped.
package com.tuya.sdk.ble.core.channel;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.DataParseBean;

import java.util.Arrays;

/**
 * A static helper only; the private constructor stops instances.
 */
public final class DpDataParser {
    private DpDataParser() {
    }

    public static DataParseBean parseBigDataV4(String devId, String mac, byte[] content) {
        DataParseBean bean = new DataParseBean();
        bean.devId = devId;
        bean.mac = mac;
        // With null content, the bean has only devId and mac set and no batch is added.
        if (content == null) return bean;
        int i = 0;
        // At least the 6-byte header must remain. A record takes 6 + len bytes, so len 5 moves i
        // by 11.
        while (i + 6 <= content.length) {
            // The first byte is shifted as a long, so a time whose top bit is set stays positive
            // instead of wrapping negative.
            long seconds = ((long) (content[i] & 0xFF) << 24) | ((content[i + 1] & 0xFF) << 16)
                    | ((content[i + 2] & 0xFF) << 8) | (content[i + 3] & 0xFF);
            int len = ((content[i + 4] & 0xFF) << 8) | (content[i + 5] & 0xFF);
            // A record whose declared length runs past the end stops parsing, and the records
            // before it are kept.
            if (i + 6 + len > content.length) break;
            byte[] dps = Arrays.copyOfRange(content, i + 6, i + 6 + len);
            BLEDpResponseBean parsed = BLEDpResponseBean.parse(0, dps, 0);
            // Device seconds become milliseconds, so 1000 becomes 1000000.
            bean.batchDps.add(new DataParseBean.BatchDps(seconds * 1000L, parsed.toDpsMap()));
            i += 6 + len;
        }
        return bean;
    }
}
