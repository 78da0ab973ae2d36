package com.tuya.smart.jsbridge.base.component;

/**
 * A JS plugin that also takes events from hybrid:// urls (instance:name/event?params).
 */
public interface FossilJSComponent {
    void execute(String event, String params);
}
