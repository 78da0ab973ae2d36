/*
 * Static helpers that wrap a code, tag, name, message or tag list in the matching event object and
 * pass it to EventPoster.postEvent.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

import java.util.List;

public class LightEventPoster extends EventPoster {

    public static void postCode(int code) {
        EventPoster.postEvent(new ConfigSwitchEvent(code));
    }

    public static void postTag(String tag) {
        EventPoster.postEvent(new TagEvent(tag));
    }

    public static void postName(String name) {
        EventPoster.postEvent(new NameEvent(name));
    }

    public static void postCodeWithData(int code, Bundle data) {
        EventPoster.postEvent(new ConfigSwitchEvent(code, data));
    }

    public static void postMessage(String message) {
        EventPoster.postEvent(new StringValueHolder(message));
    }

    /**
     * Builds the same event type as postTag, but from a whole list of strings instead of one.
     */
    public static void postMessages(List<String> messages) {
        TagEvent event = new TagEvent(messages);
        EventPoster.postEvent(event);
    }
}
