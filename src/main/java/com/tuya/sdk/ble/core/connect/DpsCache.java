// Last known dp values of one BLE device. Each report is merged in and handed to the controller's
// handler as message 300 (obj: Result holding the reported dps as JSON); reports that arrive before
// the device id is known are held until setDeviceId and sent by uploadCache.
package com.tuya.sdk.ble.core.connect;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.smart.android.mvp.bean.Result;

import java.util.LinkedHashMap;
import java.util.Map;

public class DpsCache {
    public static final int MSG_DPS_REPORT = 300;

    private final Handler handler;
    private final BLEDpResponseBean all = new BLEDpResponseBean();
    private final Map<String, Object> pending = new LinkedHashMap<>();
    private String address;
    private String devId;
    private int lastTime;

    public DpsCache(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setDeviceId(String address, String devId) {
        this.address = address;
        this.devId = devId;
    }

    /** Merges a report (type, flag and device time as the delegate gave them) and forwards it. */
    public synchronized void updateDpStatus(int type, int flag, int time, BLEDpResponseBean bean) {
        if (bean == null || bean.getDps().isEmpty()) return;
        for (BLEDpResponseBean.Dp dp : bean.getDps()) {
            all.addDp(dp.id, dp.type, dp.value);
        }
        lastTime = time;
        Map<String, Object> dps = bean.toDpsMap();
        if (devId == null) {
            pending.putAll(dps);
            return;
        }
        send(dps);
    }

    /** Sends the reports held while no device id was known. */
    public synchronized void uploadCache() {
        if (devId == null || pending.isEmpty()) return;
        Map<String, Object> dps = new LinkedHashMap<>(pending);
        pending.clear();
        send(dps);
    }

    public synchronized BLEDpResponseBean getAllDpBLEDpResponseBean() {
        BLEDpResponseBean copy = new BLEDpResponseBean(all.getType());
        for (BLEDpResponseBean.Dp dp : all.getDps()) {
            copy.addDp(dp.id, dp.type, dp.value);
        }
        return copy;
    }

    public synchronized int getLastTime() {
        return lastTime;
    }

    public synchronized String getAddress() {
        return address;
    }

    private void send(Map<String, Object> dps) {
        Message msg = Message.obtain(handler, MSG_DPS_REPORT, new Result(JSON.toJSONString(dps)));
        handler.sendMessage(msg);
    }
}
