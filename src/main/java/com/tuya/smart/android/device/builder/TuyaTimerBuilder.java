/*
 * An immutable set of timer fields, made through the nested Builder. Callers chain setters on a
 * Builder and call build(), which copies the Builder's current values into this class's final
 * fields. Because build() copies, later changes to the same Builder do not alter objects already
 * built, and one Builder can produce several timers.
 */
package com.tuya.smart.android.device.builder;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

/** The fields of a timer to add or update; made with Builder. */
public class TuyaTimerBuilder {
    private final long timerId;
    private final String taskName;
    private final String devId;
    /**
     * Read back through deviceTimerTypeEnum(). Its type value (0 for DEVICE, 1 for GROUP) is what
     * the enum marks as the timer's bizType.
     */
    private final TimerDeviceTypeEnum deviceType;
    private final String loops;
    private final int status;
    private final String actions;
    private final boolean appPush;
    private final String aliasName;

    /**
     * Private, so build() is the only way to create an instance, and each field is set once here.
     */
    private TuyaTimerBuilder(Builder b) {
        this.timerId = b.timerId;
        this.taskName = b.taskName;
        this.devId = b.devId;
        this.deviceType = b.deviceType;
        this.loops = b.loops;
        this.status = b.status;
        this.actions = b.actions;
        this.appPush = b.appPush;
        this.aliasName = b.aliasName;
    }

    public long timerId() {
        return timerId;
    }

    public String taskName() {
        return taskName;
    }

    public String devId() {
        return devId;
    }

    public TimerDeviceTypeEnum deviceTimerTypeEnum() {
        return deviceType;
    }

    public String loops() {
        return loops;
    }

    public int status() {
        return status;
    }

    /** The timer's actions as JSON ({"time": ..., "dps": ...}). */
    public String actions() {
        return actions;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public String aliasName() {
        return aliasName;
    }

    public static class Builder {
        private long timerId;
        private String taskName;
        private String devId;
        /**
         * Defaults to DEVICE, so a timer built without deviceType() belongs to a device. Passing
         * null replaces this default with null.
         */
        private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
        private String loops;
        /**
         * Unset primitives keep Java defaults (timerId 0, status 0, appPush false), and unset
         * strings stay null until build() copies them.
         */
        private int status;
        private String actions;
        private boolean appPush;
        private String aliasName;

        public Builder timerId(long timerId) {
            this.timerId = timerId;
            return this;
        }

        public Builder taskName(String taskName) {
            this.taskName = taskName;
            return this;
        }

        public Builder devId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder deviceType(TimerDeviceTypeEnum deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder loops(String loops) {
            this.loops = loops;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder actions(String actions) {
            this.actions = actions;
            return this;
        }

        public Builder appPush(boolean appPush) {
            this.appPush = appPush;
            return this;
        }

        public Builder aliasName(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public TuyaTimerBuilder build() {
            return new TuyaTimerBuilder(this);
        }
    }
}
