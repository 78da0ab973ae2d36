// Answer of a web-view event listener: handled = true stops the dispatch to further listeners.
package com.tuya.smart.common.light;

public class EventResult {

    public boolean handled;

    public EventResult(boolean handled) {
        this.handled = handled;
    }
}
