// Dps read from a device's stored big data: one BatchDps per record (time and dps).
package com.tuya.sdk.ble.core.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataParseBean {
    public String devId;
    public String mac;
    public List<BatchDps> batchDps = new ArrayList<>();

    /** One record: when (ms since epoch) and the dps (id -> value). */
    public static class BatchDps {
        public long t;
        public Map<String, Object> dps;

        public BatchDps() {
        }

        public BatchDps(long t, Map<String, Object> dps) {
            this.t = t;
            this.dps = dps;
        }

        public long getT() {
            return t;
        }

        public void setT(long t) {
            this.t = t;
        }

        public Map<String, Object> getDps() {
            return dps;
        }

        public void setDps(Map<String, Object> dps) {
            this.dps = dps;
        }
    }
}
