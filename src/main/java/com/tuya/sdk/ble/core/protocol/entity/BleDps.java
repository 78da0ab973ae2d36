// Dps a device reported: report type, flag, change time (0 = now) and the dps.
package com.tuya.sdk.ble.core.protocol.entity;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

/**
 * The object is immutable: every field is final, each is set once in the constructor, and there
 * are no setters, so one instance can be handed to several listeners.
 */
public class BleDps {
    private final int type;
    private final int flag;
    private final int time;
    private final BLEDpResponseBean dpResponseBean;

    /**
     * The constructor takes values without checks; dpResponseBean may be null and is returned as
     * given.
     */
    public BleDps(int type, int flag, int time, BLEDpResponseBean dpResponseBean) {
        this.type = type;
        this.flag = flag;
        this.time = time;
        this.dpResponseBean = dpResponseBean;
    }

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public int getTime() {
        return time;
    }

    public BLEDpResponseBean getDpResponseBean() {
        return dpResponseBean;
    }
}
