// Reloads the page of a web container through its web view controller.
package com.tuya.smart.common.light;

public class WebReloader {

    public void reload(ComponentContext componentContext) {
        if (componentContext != null && componentContext.getWebViewController() != null) {
            componentContext.getWebViewController().reload(componentContext);
        }
    }
}
