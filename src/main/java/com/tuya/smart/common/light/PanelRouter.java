/*
 * A static front for UrlRouter that keeps no state of its own. The builder methods differ only in
 * name: each returns a new DialogRequest and starts nothing. The runner methods pass a request or
 * URL to UrlRouter.execute or UrlRouter.open and return UrlRouter's boolean unchanged. Builders
 * that take extras pass -1 as the request code. The four-argument buildUrl and openUrlForResult
 * are the only members that pass the caller's code.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

/**
 * Router entry used by panels and settings screens: builds DialogRequest objects and runs them
 * through UrlRouter (same route names, URLs and handlers). Builders only build; the open / navigate
 * / execute family runs a request.
 */
public final class PanelRouter {

    private PanelRouter() {
    }

    public static String getScheme() {
        return UrlRouter.getScheme();
    }

    // ---- building requests ----

    public static DialogRequest createRequest(Context context, String url) {
        return new DialogRequest(context, url);
    }

    public static DialogRequest request(Context context, String url) {
        return new DialogRequest(context, url);
    }

    public static DialogRequest request(Context context, String url, Bundle extras) {
        // Same result as build, buildRoute and the other three-argument builders: context, url,
        // extras and -1.
        return new DialogRequest(context, url, extras, -1);
    }

    /** Builds (does not run) a request for the route. */
    public static DialogRequest route(Context context, String url) {
        return new DialogRequest(context, url);
    }

    public static DialogRequest createRoute(Context context, String url) {
        return new DialogRequest(context, url);
    }

    public static DialogRequest newRoute(Context context, String url) {
        return new DialogRequest(context, url);
    }

    public static DialogRequest build(Context context, String url) {
        return new DialogRequest(context, url);
    }

    public static DialogRequest build(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    public static DialogRequest makeBuilder(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    public static DialogRequest buildRoute(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    public static DialogRequest buildIntent(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    public static DialogRequest buildUrlIntent(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    public static DialogRequest createIntent(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    public static DialogRequest buildUrl(Context context, String url, Bundle extras) {
        return new DialogRequest(context, url, extras, -1);
    }

    /**
     * The only builder that keeps the caller's request code.
     */
    public static DialogRequest buildUrl(Context context, String url, Bundle extras, int requestCode) {
        return new DialogRequest(context, url, extras, requestCode);
    }

    // ---- running requests ----

    public static boolean execute(RouteBuilder request) {
        return UrlRouter.execute(request);
    }

    public static boolean open(RouteBuilder request) {
        return UrlRouter.execute(request);
    }

    public static boolean route(RouteBuilder request) {
        return UrlRouter.execute(request);
    }

    public static boolean navigate(RouteBuilder request) {
        return UrlRouter.execute(request);
    }

    public static boolean start(RouteBuilder request) {
        return UrlRouter.execute(request);
    }

    public static boolean go(RouteBuilder request) {
        return UrlRouter.execute(request);
    }

    public static boolean dispatch(RouteBuilder request) {
        return UrlRouter.execute(request);
    }

    /** Runs a route from the application context. */
    public static boolean navigate(String url, Bundle extras) {
        // Builds the request against the application from ServiceLocator3 rather than a caller's
        // context, with request code -1, then runs it at once.
        return UrlRouter.execute(new DialogRequest(ServiceLocator3.getApplication(), url, extras, -1));
    }

    /**
     * Unlike the RouteBuilder runners, these four string overloads go through UrlRouter.open with
     * the raw URL and build no DialogRequest here.
     */
    public static boolean open(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    public static boolean openUrl(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    public static boolean openUri(Context context, String uri) {
        return UrlRouter.open(context, uri);
    }

    public static boolean openWebUrl(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    /**
     * Builds and runs in one step, keeping requestCode, so the caller can tell which result
     * belongs to this route.
     */
    public static boolean openUrlForResult(Context context, String url, Bundle extras, int requestCode) {
        return UrlRouter.execute(new DialogRequest(context, url, extras, requestCode));
    }

    public static void postEvent(String event) {
        UrlRouter.postEvent(event);
    }
}
