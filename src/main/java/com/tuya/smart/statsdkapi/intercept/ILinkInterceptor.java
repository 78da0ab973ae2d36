package com.tuya.smart.statsdkapi.intercept;

import java.util.Map;

/**
 * Rewrites the parameters of a linked (begin/track/end) event before it is reported.
 */
public interface ILinkInterceptor {

    Map<String, Object> onInterceptor(Map<String, Object> params);
}
