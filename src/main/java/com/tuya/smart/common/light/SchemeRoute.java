/*
 * Turns a launching Intent into a route of URL plus Bundle, chosen by the intent's component class
 * name: the speech alias gets a fixed speech-shortcut URL, the shortcut alias takes its "url"
 * extra with all extras, and the home alias takes the "url" and "params" extras. For the home
 * alias, tryRouteScheme first asks SchemeService whether the URL's host belongs to the home tab
 * module; if so it copies the URL's query parameters and tab into the intent itself and parse
 * returns null. start opens a returned route through UrlRouter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.hometab.HomeApp;

import java.util.Set;

public class SchemeRoute {
    public String url;
    public Bundle params;

    public SchemeRoute(String url, Bundle params) {
        this.url = url;
        this.params = params;
    }

    public static SchemeRoute parse(Intent intent) {
        if (intent != null) {
            // With no component none of the class names can match, so there is no route.
            if (intent.getComponent() == null) {
                return null;
            }
            if ("com.tuya.smart.hometab.activity.speech".equals(intent.getComponent().getClassName())) {
                return new SchemeRoute("syteNo://speech_shortcut", null);
            }
            if ("com.tuya.smart.hometab.activity.shortcut".equals(intent.getComponent().getClassName())) {
                return new SchemeRoute(intent.getStringExtra("url"), intent.getExtras());
            }
            if ("com.tuya.smart.hometab.activity.FamilyHomeActivity.alias".equals(intent.getComponent().getClassName())) {
                String url = null;
                // A failure reading the extra is logged and treated as no URL, which ends in a
                // null route below.
                try {
                    url = intent.getStringExtra("url");
                } catch (Throwable th) {
                    Logger4.error("HomeRoutePresenter", "get url error", th);
                }
                String message = "schemeJump: " + url;

                if (TextUtils.isEmpty(url)) {
                    return null;
                }

                // The home tab handles the scheme itself, so no route is returned.
                if (tryRouteScheme(intent, url)) {
                    return null;
                }

                Bundle bundle = null;
                try {
                    // A failure here is logged and the route is still built, with null params.
                    bundle = intent.getBundleExtra("params");
                } catch (Throwable tr) {
                    Logger4.error("HomeRoutePresenter", "get params error", tr);
                }
                return new SchemeRoute(url, bundle);
            }
        }
        return null;
    }

    public static boolean tryRouteScheme(Intent intent, String url) {
        Uri uri = Uri.parse(url);
        String schema = uri.getScheme();
        if (UrlRouter.isSupportedScheme(schema)) {
            SchemeService schemeService = (SchemeService) ServiceLocator3.getServiceRegistry().getService(SchemeService.class.getName());
            if (schemeService != null) {
                String host = uri.getHost();
                String routeName = schemeService.getModuleName(host);
                if (TextUtils.equals(routeName, HomeApp.class.getName())) {
                    Set<String> paramSet = uri.getQueryParameterNames();
                    if (paramSet != null && !paramSet.isEmpty()) {
                        for (String key : paramSet) {
                            intent.putExtra(key, uri.getQueryParameter(key));
                        }
                    }
                    // The "tab" extra is set only when the host maps to a non-empty tab.
                    String tab = RouteTabHelper.getTab(host);
                    if (!TextUtils.isEmpty(tab)) {
                        intent.putExtra("tab", tab);
                    }
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * params may be null, as for the speech shortcut route.
     */
    public void start(Context context) {
        UrlRouter.open(context, url, params);
    }
}
