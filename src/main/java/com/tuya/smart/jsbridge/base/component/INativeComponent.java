package com.tuya.smart.jsbridge.base.component;

import com.tuya.smart.common.light.ComponentContext;

/**
 * A native part of the web container (navigator, web view, error page, hybrid urls), addressed
 * by its id; actions are sent to it with data.
 */
public interface INativeComponent {
    int getId();

    Object handleAction(ComponentContext host, int action, Object data);
}
