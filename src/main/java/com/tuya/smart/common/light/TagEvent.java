package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

/**
 * Event carrying a tag, or a list of messages, posted through LightEventPoster.
 */
public class TagEvent {
    public String tag;
    public List<String> messages;

    public TagEvent(String tag) {
        this.tag = tag;
        this.messages = new ArrayList<>();
    }

    public TagEvent(List<String> messages) {
        this.messages = messages == null ? new ArrayList<>() : messages;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getMessages() {
        return messages;
    }
}
