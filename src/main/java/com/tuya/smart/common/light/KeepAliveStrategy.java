/*
 * Keep-alive strategy that uses the server's advertised keep-alive timeout and falls back to 30
 * seconds when the parent returns -1, meaning none was given; the HttpConfig argument is ignored.
 */
package com.tuya.smart.common.light;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings("unused")
public final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {
    public KeepAliveStrategy(HttpConfig httpConfig) {
    }

    @Override
    public final long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        long timeout = super.getKeepAliveDuration(response, context);
        if (timeout == -1) {
            return 30000;
        } else {
            return timeout;
        }
    }
}
