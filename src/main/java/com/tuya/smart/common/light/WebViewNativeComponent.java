/*
 * Handles web-view actions identified by resource ids and forwards them to the host's web view
 * controller. handleAction dispatches on the id. It returns a Boolean for the back, forward and
 * page-step queries and null for everything else, including unknown ids. URL loads are gated by a
 * whitelist check on the page's host, and a blocked URL instead goes to the error page component
 * together with that URL. Most helpers do nothing, or return false, when host is null.
 */
package com.tuya.smart.common.light;

import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;

import java.util.Map;

public class WebViewNativeComponent implements INativeComponent {
    @Override
    public Object handleAction(ComponentContext host, int componentId, Object data) {
        if (componentId == R.id.webview_shwow_action) {
            show(host);
        } else if (componentId == R.id.webview_hide_action) {
            hide(host);
        } else if (componentId == R.id.webview_invisiable_action) {
            makeInvisible(host);
        } else if (componentId == R.id.webview_load_url_action) {
            // data must be a String here, and a null or empty one is ignored by loadUrl.
            loadUrl(host, (String) data);
        } else if (componentId == R.id.webview_can_forward_action) {
            return canGoForward(host);
        } else if (componentId == R.id.webview_can_go_back_action) {
            return canGoBack(host);
        } else if (componentId == R.id.webview_go_page_action) {
            // data must be a non-null Integer, since intValue is called on it directly.
            return goToPage(host, ((Integer) data).intValue());
        } else if (componentId == R.id.webview_load_header_action) {
            loadUrlWithHeaders(host, (Map<String, String>) data);
        } else if (componentId == R.id.webbview_reload_action) {
            // This branch calls the controller directly, so host must be non-null for a reload.
            host.getWebViewController().reload(host);
        }
        return null;
    }

    public void hide(ComponentContext host) {
        if (host != null) {
            host.getWebViewController().hide();
        }

    }

    @Override
    public int getId() {
        return R.id.webview_component;
    }

    public boolean canGoBack(ComponentContext host) {
        return host != null && host.getWebViewController().canGoBack();
    }

    public void show(ComponentContext host) {
        if (host != null) {
            host.getWebViewController().show();
        }

    }

    public final void makeInvisible(ComponentContext host) {
        if (host != null) {
            host.getWebViewController().makeInvisible();
        }

    }

    public void loadUrl(ComponentContext host, String url) {
        // A null host or an empty URL returns quietly, without loading and without showing the
        // error page.
        if (host == null || TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        // Only the host part of the URL is checked, so the path and query never affect the
        // whitelist decision.
        String webPageHost = uri.getHost();

        // Hosts that fail the whitelist check get the error page instead
        if (UrlFilter.checkUrlAccess(WhiteListStorage.loadWhiteListData(), webPageHost).first) {
            host.getWebViewController().loadUrl(host, url);
        } else {
            host.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_show_action, url);
        }


    }

    public boolean canGoForward(ComponentContext host) {
        return host != null && host.getWebViewController().canGoForward();
    }

    public boolean goToPage(ComponentContext host, int stepToGo) {
        return host != null && host.getWebViewController().goToPage(stepToGo);
    }

    public void loadUrlWithHeaders(ComponentContext host, Map<String, String> data) {
        if (host != null) {
            // The whitelist check uses the URL already loaded in the controller, because data
            // carries only headers and no new address.
            String url = host.getWebViewController().getUrl();
            Uri uri = Uri.parse(url);
            String webPageHost = uri.getHost();

            // Only the boolean in first is used from the check's result pair. On failure the error
            // page gets the current URL.
            if (UrlFilter.checkUrlAccess(WhiteListStorage.loadWhiteListData(), webPageHost).first) {
                host.getWebViewController().loadUrlWithHeaders(host, data);
            } else {
                host.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_show_action, url);
            }

        }
    }
}
