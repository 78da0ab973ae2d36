// Hook told about web cache processing (registered in UrlCacheRegistry).
package com.syteno.stencil.component.webview.cache;

public interface URLCacheProcessEventHandler {
}
