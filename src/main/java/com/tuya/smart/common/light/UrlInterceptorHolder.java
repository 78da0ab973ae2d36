/*
 * Keeps one process-wide URL interceptor in a public static field, returned by a getter. It is
 * null until some other code assigns it.
 */
package com.tuya.smart.common.light;

import com.syteno.stencil.component.webview.urlintercept.URLIntercepterInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class UrlInterceptorHolder {
    public static URLIntercepterInterface urlInterceptor;

    static {
        Collections.synchronizedSet(new HashSet<>());
        Collections.synchronizedMap(new HashMap<>());
    }

    public static URLIntercepterInterface getUrlInterceptor() {
        return urlInterceptor;
    }

}
