package com.tuya.smart.common.light;

/**
 * Bus event: the condition list of the scene being edited changed. Holds the index it concerns.
 */
public class ConditionRefreshMessage {
    private final int index;

    public ConditionRefreshMessage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
