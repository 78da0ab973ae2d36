// Environment the web component runs against.
package com.syteno.stencil.component.webview.config;

public enum EnvEnum {
    ONLINE
}
