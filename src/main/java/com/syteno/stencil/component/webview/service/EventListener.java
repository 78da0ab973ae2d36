// Listener of web-view events passed around by EventDispatcher; returns null or an unhandled result to
// let the event go on to the next listener.
package com.syteno.stencil.component.webview.service;

import com.tuya.smart.common.light.EventData;
import com.tuya.smart.common.light.EventResult;

public interface EventListener {
    EventResult onEvent(int type, EventData data, Object... args);
}
