package com.tuya.smart.common.light;

/** Event-bus event telling listeners to show (true) or hide (false) their view. */
public class VisibilityEvent {

    private final boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
