// Turns a dps JSON text ({"1":true,"2":50,"3":"abc"}) into the id/type/value lists the protocols send.
// Types: Boolean -> bool (1 byte), integral number -> value (4 bytes BE), text -> string (UTF-8),
// text of the form "0x.."/hex with a "raw:" prefix -> raw bytes.
package com.tuya.sdk.ble.core.connect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.protocol.entity.DpValue;
import com.tuya.sdk.ble.core.utils.TByteUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DpsSender {
    private DpsSender() {
    }

    public static class Combine {
        public List<Integer> dpIdList;
        public List<Integer> dpTypeList;
        public List<DpValue> valueList;
    }

    public static class QueryDp {
        public List<Integer> dpIdList;
    }

    /** Lists for the dps in {@code protocolMsg}; entries whose id is not a number are skipped. */
    public static Combine combineSendDps(String devId, String protocolMsg) {
        Combine c = new Combine();
        c.dpIdList = new ArrayList<>();
        c.dpTypeList = new ArrayList<>();
        c.valueList = new ArrayList<>();
        JSONObject json;
        try {
            json = JSON.parseObject(protocolMsg);
        } catch (Exception e) {
            return c;
        }
        if (json == null) return c;
        for (Map.Entry<String, Object> e : json.entrySet()) {
            int id;
            try {
                id = Integer.parseInt(e.getKey().trim());
            } catch (NumberFormatException ex) {
                continue;
            }
            Object v = e.getValue();
            int type;
            byte[] data;
            if (v instanceof Boolean) {
                type = BLEDpResponseBean.TYPE_BOOL;
                data = new byte[]{(byte) (((Boolean) v) ? 1 : 0)};
            } else if (v instanceof Number) {
                type = BLEDpResponseBean.TYPE_VALUE;
                data = TByteUtil.intToByteArray(((Number) v).intValue());
            } else if (v instanceof String && ((String) v).startsWith("raw:")) {
                type = BLEDpResponseBean.TYPE_RAW;
                data = TByteUtil.hexStringToBytes(((String) v).substring(4));
            } else if (v != null) {
                type = BLEDpResponseBean.TYPE_STRING;
                data = String.valueOf(v).getBytes(StandardCharsets.UTF_8);
            } else {
                continue;
            }
            c.dpIdList.add(id);
            c.dpTypeList.add(type);
            c.valueList.add(new DpValue(data));
        }
        return c;
    }
}
