// Plain browser screen: shows the page given by the "Uri" (or "url") extra in a web view, with the
// "Title" (or "title") extra as toolbar title and a back arrow that goes back in the page history.
package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syteno.stencil.component.webview.BrowserHybridWebView;

/**
 * The layout is built in code, so the toolbar is always made by initToolbar rather than found.
 */
public class BrowserActivity extends BaseActivity {

    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_TITLE = "Title";

    protected BrowserHybridWebView webView;

    @Override
    public String getPageName() {
        return "BrowserActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new BrowserHybridWebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // setContentView must run before initToolbar: the content frame then holds exactly one
        // child, so the toolbar helper wraps the web view's frame in a column below a new toolbar.
        setContentView(root);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        // A title from the extras wins; the page's own title is used only when no extra was given.
        String title = extra(EXTRA_TITLE, "title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The extras are read again on every title event, so the page title never replaces
                // one passed by the caller.
                if (TextUtils.isEmpty(extra(EXTRA_TITLE, "title")) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        String url = extra(EXTRA_URI, "url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns the value under the main key, else under the fallback key, or null when neither is
     * present or there is no intent.
     */
    private String extra(String key, String fallbackKey) {
        if (getIntent() == null) {
            return null;
        }
        String value = getIntent().getStringExtra(key);
        return value != null ? value : getIntent().getStringExtra(fallbackKey);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the screen only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before the activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }
}
