// Security check hook of the web cache (registered in UrlCacheRegistry).
package com.syteno.stencil.component.webview.cache;

public interface URLSecurityHandler {
}
