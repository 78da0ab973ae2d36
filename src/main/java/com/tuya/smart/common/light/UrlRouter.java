package com.tuya.smart.common.light;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's router. A route is a name ("home", "add_device") or a URL of the app's scheme whose
 * host is the name ("syteNo://home?tab=x": query parameters become string extras). http(s) URLs
 * go to the "tuyaweb" route with the URL under "Uri". The app registers a RouteHandler (or its
 * class name, created lazily by ModuleManager) per route name at start; running a request calls
 * handler.route(context, routeName, extras, requestCode). Unknown routes are logged and ignored.
 */
public final class UrlRouter {

    private static final String TAG = "UrlRouter";
    public static final String WEB_ROUTE = "tuyaweb";

    private static volatile String scheme = "syteNo";

    private static final Map<String, RouteHandler> handlers = new ConcurrentHashMap<>();
    private static final Map<String, String> handlerClassNames = new ConcurrentHashMap<>();

    private UrlRouter() {
    }

    // ---- set-up ----

    /** Sets the app's own URL scheme ("syteNo" or "syteNo://"). */
    public static void setRouterUrl(String routerUrl) {
        if (TextUtils.isEmpty(routerUrl)) {
            return;
        }
        int idx = routerUrl.indexOf("://");
        scheme = idx >= 0 ? routerUrl.substring(0, idx) : routerUrl;
    }

    public static String getScheme() {
        return scheme;
    }

    /** True for the app's own scheme (case is ignored). */
    public static boolean isSupportedScheme(String s) {
        return s != null && s.equalsIgnoreCase(scheme);
    }

    public static void register(String routeName, RouteHandler handler) {
        if (routeName != null && handler != null) {
            handlers.put(routeName, handler);
        }
    }

    /** Registers a handler class (a RouteHandler with a no-argument constructor), created on first use. */
    public static void register(String routeName, String handlerClassName) {
        if (routeName != null && handlerClassName != null) {
            handlerClassNames.put(routeName, handlerClassName);
        }
    }

    public static void unregister(String routeName) {
        handlers.remove(routeName);
        handlerClassNames.remove(routeName);
    }

    public static RouteHandler getHandler(String routeName) {
        if (routeName == null) {
            return null;
        }
        RouteHandler handler = handlers.get(routeName);
        if (handler != null) {
            return handler;
        }
        String className = handlerClassNames.get(routeName);
        return className == null ? null : ModuleManager.getInstance().loadModule(className);
    }

    // ---- building requests ----

    public static DialogRequest makeBuilder(Context context, String url) {
        return new DialogRequest(context, url);
    }

    public static DialogRequest makeBuilder(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    public static DialogRequest makeBuilder(Context context, String url, Bundle extras, int requestCode) {
        return new DialogRequest(context, url, extras, requestCode);
    }

    public static DialogRequest build(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static DialogRequest build(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    public static DialogRequest createRoute(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static DialogRequest createRoute(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    public static DialogRequest buildRoute(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static DialogRequest buildRoute(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    public static DialogRequest buildRoute(Context context, String url, Bundle extras, int requestCode) {
        return makeBuilder(context, url, extras, requestCode);
    }

    public static DialogRequest buildUrl(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static DialogRequest buildUrl(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    public static DialogRequest buildUrl(Context context, String url, Bundle extras, int requestCode) {
        return makeBuilder(context, url, extras, requestCode);
    }

    public static DialogRequest buildIntent(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    public static DialogRequest buildIntent(Context context, String url, Bundle extras, int requestCode) {
        return makeBuilder(context, url, extras, requestCode);
    }

    public static DialogRequest getIntent(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    public static DialogRequest createIntent(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    // ---- running requests ----

    /**
     * Runs the request. Returns false (after logging) when the request is empty, the URL has a
     * foreign scheme (a file other than an asset page) or no handler is registered for the route.
     */
    public static boolean execute(RouteBuilder request) {
        if (request == null || TextUtils.isEmpty(request.path)) {
            Logger4.w(TAG, "empty route request");
            return false;
        }
        Context context = request.context != null ? request.context : ServiceLocator3.getApplication();
        String path = request.path;
        String routeName = path;
        Bundle extras = new Bundle();
        int sep = path.indexOf("://");
        if (sep > 0) {
            Uri uri = Uri.parse(path);
            String s = uri.getScheme();
            // web pages, and the pages bundled in the app's assets (the about page's rows)
            if ("http".equalsIgnoreCase(s) || "https".equalsIgnoreCase(s) || path.startsWith("file:///android_asset/")) {
                routeName = WEB_ROUTE;
                extras.putString("Uri", path);
            } else if (isSupportedScheme(s)) {
                routeName = uri.getHost();
                for (String key : uri.getQueryParameterNames()) {
                    extras.putString(key, uri.getQueryParameter(key));
                }
            } else {
                Logger4.w(TAG, "unsupported url: " + path);
                return false;
            }
        }
        if (request.extras != null) {
            extras.putAll(request.extras);
        }
        RouteHandler handler = getHandler(routeName);
        if (handler == null) {
            Logger4.w(TAG, "no handler for route: " + routeName);
            return false;
        }
        handler.route(context, routeName, extras, request.requestCode);
        return true;
    }

    /** Runs a route name or URL. */
    public static boolean execute(Context context, String url) {
        return execute(new RouteBuilder(context, url));
    }

    public static boolean route(RouteBuilder request) {
        return execute(request);
    }

    /** Runs a route name or URL at once and returns the request that was run. */
    public static RouteBuilder route(Context context, String url) {
        RouteBuilder request = new DialogRequest(context, url);
        execute(request);
        return request;
    }

    public static boolean routeWithExtras(Context context, String url, Bundle extras) {
        return execute(new DialogRequest(context, url, extras, -1));
    }

    public static boolean open(RouteBuilder request) {
        return execute(request);
    }

    public static boolean open(Context context, String url) {
        return execute(new RouteBuilder(context, url));
    }

    public static boolean open(Context context, String url, Bundle extras) {
        return routeWithExtras(context, url, extras);
    }

    public static boolean openUrl(Context context, String url) {
        return open(context, url);
    }

    public static boolean openUrl(Context context, String url, Bundle extras) {
        return routeWithExtras(context, url, extras);
    }

    public static boolean start(RouteBuilder request) {
        return execute(request);
    }

    public static boolean startRoute(RouteBuilder request) {
        return execute(request);
    }

    public static boolean startIntent(RouteBuilder request) {
        return execute(request);
    }

    public static boolean dispatch(RouteBuilder request) {
        return execute(request);
    }

    public static boolean go(RouteBuilder request) {
        return execute(request);
    }

    /**
     * Sends an event to the module registered for it (AppConfigManager / ModuleManager), whose
     * invokeEvent gets the event name and extras. Events with no module are logged and dropped.
     */
    public static void postEvent(String event, Bundle data) {
        RouteHandler module = ModuleManager.getInstance().getModuleForClass(event);
        if (module != null) {
            module.invokeEvent(event, data != null ? data : new Bundle());
        }
    }

    public static void postEvent(String event) {
        postEvent(event, null);
    }
}
