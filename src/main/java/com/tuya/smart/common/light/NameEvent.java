package com.tuya.smart.common.light;

/**
 * Event carrying a name, posted through LightEventPoster.
 */
public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
