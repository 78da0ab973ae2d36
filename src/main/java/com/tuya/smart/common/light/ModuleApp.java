package com.tuya.smart.common.light;

/**
 * Base of a module's route handler (same contract as RouteHandler): UrlRouter calls
 * route(context, routeName, extras, requestCode) for the route names it is registered under.
 */
public abstract class ModuleApp extends RouteHandler {
}
