package com.tuya.smart.jsbridge.dsbridge;

/**
 * How a native API of the web container answers a JavaScript call (see wendu.dsbridge):
 * complete with a value, or send partial data first.
 */
public interface CompletionHandler<T> extends wendu.dsbridge.CompletionHandler<T> {
}
