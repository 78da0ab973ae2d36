// The app's SchemeService: tells which module handles a deep-link host.
package com.syteno.sample;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.common.light.UrlRouter;

/**
 * A deep-link host is a route name; its module is the RouteHandler registered for that route in
 * UrlRouter. Gives the handler's class name, or null when no handler is registered.
 */
public class SchemeServiceImpl extends SchemeService {

    @Override
    public String getModuleName(String routeName) {
        RouteHandler handler = UrlRouter.getHandler(routeName);
        return handler == null ? null : handler.getClass().getName();
    }
}
