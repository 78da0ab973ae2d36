// Receives a downloaded web resource: body, response headers, source kind and the wait lock to
// release.
package com.syteno.stencil.component.webview.connect;

import com.tuya.smart.common.light.WaitLock;

import java.util.Map;

public interface WebListenerEx {
    void onResourceLoaded(byte[] body, Map<String, String> headers, int source, WaitLock lock);
}
