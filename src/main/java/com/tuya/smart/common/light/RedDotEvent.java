package com.tuya.smart.common.light;

/** Event on the SDK event bus: whether the personal center shows its red dot (new messages). */
public class RedDotEvent {
    public boolean isVisible;

    public RedDotEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
