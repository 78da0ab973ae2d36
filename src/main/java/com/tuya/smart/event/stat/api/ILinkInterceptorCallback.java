package com.tuya.smart.event.stat.api;

import java.util.Map;

/**
 * The app-side callback that rewrites a linked event's parameters when the event ends.
 */
public interface ILinkInterceptorCallback {

    Map<String, Object> onInterceptor(Map<String, Object> originParam);
}
