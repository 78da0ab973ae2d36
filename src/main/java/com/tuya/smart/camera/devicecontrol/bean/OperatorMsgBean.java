package com.tuya.smart.camera.devicecontrol.bean;

import java.util.UUID;

/**
 * A pending device operation: a unique id the controller reports back when the device answers, and the
 * time it was sent, so the manager can drop it once it has waited longer than TIMEOUT_MS.
 */
public class OperatorMsgBean {

    /** How long an operation may wait for its answer. */
    public static final long TIMEOUT_MS = 10_000L;

    private final String id = UUID.randomUUID().toString();
    private final long createTime;

    public OperatorMsgBean(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isTimeout() {
        return System.currentTimeMillis() - createTime > TIMEOUT_MS;
    }
}
