/*
 * Runs a web page screen. A PresenterBuilder collects the web view, toolbar, title, error and
 * right-button views plus URL options, and build() gives it to the presenter, which reads them all
 * back through config. Loads go through loadUrlInternal: it sets region cookies, adds headers and
 * registers bridge plugins only for hosts that pass the white-list check. refreshToolbar and
 * applyBackgroundColor set the toolbar's look, and the hasNoBgColor result picks the right
 * button's color. Host lifecycle calls are passed on to the web view.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.URLInterceptor;
import com.tuya.smart.jsbridge.event.WebTitleChangeEventModel;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Map;

public class WebViewPresenter implements LifecycleEventListener {
    public PresenterBuilder config;
    /**
     * openPage sets bit 2. This class never reads a bit itself, so what the bits mean is up to the
     * callers of getFlags.
     */
    public BitSet flags = new BitSet();
    /**
     * True after applyBackgroundColor gets a null or empty color. It starts false, so the right
     * button is black until then.
     */
    public boolean hasNoBgColor;
    /**
     * Sent as the Referer header on each loadUrlInternal call and stays empty until setReferer
     * runs.
     */
    public String referer = "";
    public WebRightButton rightButton;

    /**
     * Only the builder is stored. getUrl and getTitle-style reads always go back to it, so the
     * title and URL arguments have no effect here.
     */
    public WebViewPresenter(PresenterBuilder presenterBuilder, String str, String str2) {
        this.config = presenterBuilder;
    }

    public void setReferer(String str) {
        this.referer = str;
    }

    public void openPage(ComponentContext componentContext) {
        // Clears the right button first with empty text, disabled state and no listener. If color
        // is enabled, applyRightButtonColor then hides it with GONE.
        setRightButton(false, "", null);
        this.flags.set(2);
        loadPageWithDefaultHeaders(componentContext);
    }

    /**
     * Visibility 4 is View.INVISIBLE, so the view keeps its layout space. hideWebView uses 8,
     * View.GONE, which removes it from layout, and 0 is VISIBLE.
     */
    public void makeWebViewInvisible() {
        this.config.getWebView().setVisibility(4);
    }

    public void showWebView() {
        this.config.getWebView().setVisibility(0);
    }

    public void hideWebView() {
        this.config.getWebView().setVisibility(8);
    }

    public void hideErrorView() {
        this.config.getErrorView().setVisibility(8);
    }

    /**
     * With no interceptor configured, no URL is intercepted.
     */
    public boolean shouldInterceptUrl(String str) {
        if (this.config.getUrlInterceptor() != null) {
            return this.config.getUrlInterceptor().intercept(str);
        }
        return false;
    }

    public boolean shouldHideNav() {
        return this.config.isHideNav();
    }

    /**
     * The caller's map gets Referer and extra-info entries put into it by loadUrlInternal, so it
     * must be mutable.
     */
    public void loadPageWithHeaders(ComponentContext componentContext, Map<String, String> map) {
        loadUrlInternal(componentContext, this.config.getUrl(), map);
    }

    public void loadPageWithUrl(ComponentContext componentContext, String str) {
        loadUrlInternal(componentContext, str, RequestHeaders.buildHeaders());
    }

    /**
     * When native reload is on, a WebReloader handles the load and the component action is
     * skipped. Otherwise the webview component runs its load-with-header action with freshly built
     * default headers.
     */
    public void loadPageWithDefaultHeaders(ComponentContext componentContext) {
        if (this.config.isUseNativeReload()) {
            new WebReloader().reload(componentContext);
            return;
        }
        componentContext.getComponentManager().callAction(R.id.webview_component, R.id.webview_load_header_action, RequestHeaders.buildHeaders());
    }

    /**
     * The back icon and the title resource are either-or. When the back icon is shown, the title
     * view is left untouched, and a title res id of -1 hides the title view.
     */
    public void refreshToolbar() {
        if (this.config.isNavHidden()) {
            hideToolbar();
        } else {
            showToolbar();
        }
        if (this.config.isShowBackIcon()) {
            Drawable resDrawable = TuyaSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            // Tints the back arrow with the theme color. A later applyBackgroundColor with a valid
            // color swaps it for an untinted arrow through resetToolbarStyle.
            DrawableCompat.setTint(DrawableCompat.wrap(resDrawable).mutate(), TuyaSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n5));
            this.config.getToolbar().setNavigationIcon(resDrawable);
        } else if (this.config.getTitleResId() != -1) {
            this.config.getTitleView().setText(PresenterBuilder.titleResIdOf(this.config));
            this.config.getTitleView().setVisibility(0);
        } else {
            this.config.getTitleView().setVisibility(8);
        }
        // Runs last, so a parsed navColor overrides the tinted back icon and turns the right
        // button black.
        applyBackgroundColor(this.config.getNavColor());
    }

    public final void resetToolbarStyle() {
        if (this.config.isShowBackIcon()) {
            Drawable resDrawable = TuyaSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            this.config.getToolbar().setNavigationIcon(resDrawable);
        }
        // -16777216 is 0xFF000000, the value of Color.BLACK.
        applyRightButtonColor(-16777216);
    }

    /**
     * A non-empty string clears hasNoBgColor before parsing, so an unparseable value such as
     * "red1" still counts as having a color. The IllegalArgumentException from Color.parseColor is
     * swallowed and the toolbar keeps its old background.
     */
    public void applyBackgroundColor(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.hasNoBgColor = false;
            try {
                int parseColor = Color.parseColor(str);
                this.config.getToolbar().setBackgroundColor(parseColor);
                resetToolbarStyle();
                if (this.config.getToolbar().getContext() instanceof Activity) {
                    // The status bar gets this fixed color whenever the toolbar's context is an
                    // Activity, whatever color the toolbar was given.
                    StatusBarHelper.setStatusBarColor((Activity) this.config.getToolbar().getContext(), Color.parseColor("#D8D8D8"), true, false);
                }
            } catch (Exception unused) {
            }
        } else {
            this.hasNoBgColor = true;
        }
    }

    /**
     * Shows the error view with the theme background and a reload button. Clicking it hides the
     * error content and loads again.
     */
    public void showLoadError(final String str, final ComponentContext componentContext) {
        this.config.getErrorView().setVisibility(0);
        this.config.getErrorView().setBackgroundColor(componentContext.getResources().getColor(R.color.ty_theme_color_b1));
        this.config.getErrorView().findViewById(R.id.error_content_ly).setVisibility(0);
        this.config.getErrorView().findViewById(R.id.reload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                WebViewPresenter.this.config.getErrorView().findViewById(R.id.error_content_ly).setVisibility(4);
                // Goes through WebReloader only when the web token is invalid and native reload is
                // on. Every other case reloads the failed URL str through the webview component's
                // load-url action.
                if (!WebTokenStore.isWebTokenValid() && WebViewPresenter.this.config.isUseNativeReload()) {
                    new WebReloader().reload(componentContext);
                } else {
                    componentContext.getComponentManager().callAction(R.id.webview_component, R.id.webview_load_url_action, str);
                }
            }
        });
    }

    /**
     * Moves i history entries, with a negative i going back. For example, at index 2 of 4 entries,
     * i = -3 gives -1, which is out of range, so nothing moves and the method returns false. i = 1
     * gives 3, inside 0..3, so goBackOrForward(1) runs and the method returns true.
     */
    public boolean navigateBy(int i) {
        WebBackForwardList copyBackForwardList = this.config.getWebView().copyBackForwardList();
        if (copyBackForwardList == null) {
            return false;
        }
        int currentIndex = copyBackForwardList.getCurrentIndex();
        // An index of -1 means the history has no current entry.
        if (currentIndex == -1) {
            return false;
        }
        int i2 = currentIndex + i;
        if (i2 <= -1 || i2 >= copyBackForwardList.getSize()) {
            return false;
        }
        this.config.getWebView().goBackOrForward(i);
        return true;
    }

    public boolean canGoBack() {
        return this.config.getWebView().canGoBack();
    }

    public boolean canGoForward() {
        return this.config.getWebView().canGoForward();
    }

    /**
     * When the builder has no toolbar, showToolbar and hideToolbar do nothing.
     */
    public void showToolbar() {
        if (this.config.getToolbar() != null) {
            this.config.getToolbar().setVisibility(0);
        }
    }

    public void hideToolbar() {
        if (this.config.getToolbar() != null) {
            this.config.getToolbar().setVisibility(8);
        }
    }

    /**
     * A null title changes nothing and posts no event. A hy_toolbar_title view inside the toolbar
     * takes the text if there is one, otherwise the Toolbar's own title does. Either way a
     * title-change event goes to the event bus.
     */
    public void setTitle(String str) {
        if (str != null) {
            TextView textView = (TextView) this.config.getToolbar().findViewById(R.id.hy_toolbar_title);
            if (textView != null) {
                textView.setText(str);
            } else {
                this.config.getToolbar().setTitle(str);
            }
            TuyaSdk.getEventBus().post(new WebTitleChangeEventModel(str));
        }
    }

    /**
     * This is the URL after setUrl's rewriting, for example about:blank for empty or invalid
     * input.
     */
    public String getUrl() {
        return this.config.getUrl();
    }

    public View getCustomView() {
        return this.config.getCustomView();
    }

    public void evaluateJs(String str) {
        // The null callback throws away the script's result.
        this.config.getWebView().evaluateJavascript(str, null);
    }

    /**
     * Items are split by isWrap. Unwrapped items are added as plain JavaScript interfaces here,
     * and wrapped ones through addJavascriptObject below, so each item can match only one of the
     * two methods.
     */
    @SuppressLint({"JavascriptInterface"})
    public void registerJsInterface(BaseItem baseItem) {
        if (!baseItem.isWrap()) {
            this.config.getWebView().addJavascriptInterface(baseItem, baseItem.getName());
        }
    }

    public void registerJsObject(BaseItem baseItem) {
        if (baseItem.isWrap()) {
            this.config.getWebView().addJavascriptObject(baseItem, baseItem.getName());
        }
    }

    /**
     * Empty names are skipped, and any exception from removing the interface is ignored.
     */
    public void removeJsInterface(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                this.config.getWebView().removeJavascriptInterface(str);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Cookies are set before loadUrl so the request carries them. The headers go into the map
     * before the host check, but an untrusted host is loaded with null headers, so Referer and
     * extra info never reach it.
     */
    public final void loadUrlInternal(ComponentContext componentContext, String str, Map<String, String> map) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        Pair pair = UrlFilter.checkUrlAccess(WhiteListStorage.loadWhiteListData(), Uri.parse(str).getHost());
        // cookies and JS interfaces are only handed to trusted hosts
        boolean z = TtidProvider.allowsAllHosts() || (Boolean) pair.second;
        // With no logged-in user, no cookies are set, even for a trusted host.
        if (user != null && z) {
            // setCookie uses the host of the builder's URL, not str, so a page opened through
            // loadPageWithUrl gets its cookies on the configured host.
            setCookie("tuya-area-code=" + user.getDomain().getRegionCode());
            setCookie("countryCode=" + user.getPhoneCode());
        }
        map.put("Referer", this.referer);
        map.put("tuya-extra-info", JSON.toJSONString(TtidProvider.getExtraInfo()));
        if (!z) {
            this.config.getWebView().loadUrl(str, null);
            return;
        }
        // Plugins are registered before loadUrl so that the page can reach them while it loads.
        for (Map.Entry<String, BaseItem> next : componentContext.getJsBridgeManager().getPlugins().entrySet()) {
            if (!next.getValue().isWrap()) {
                registerJsInterface(next.getValue());
            }
        }
        // Trusted pages load the URL returned by ThemeColorUrlHelper.buildUrl, which may differ
        // from str.
        this.config.getWebView().loadUrl(ThemeColorUrlHelper.buildUrl(str), map);
    }

    /**
     * Does nothing when the builder URL or the cookie is empty. A malformed builder URL prints its
     * stack trace and sets no cookie.
     */
    public final void setCookie(String str) {
        URL url;
        if (!TextUtils.isEmpty(this.config.getUrl()) && !TextUtils.isEmpty(str)) {
            try {
                url = new URL(this.config.getUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                url = null;
            }
            if (url != null) {
                CookieManager.getInstance().setCookie(url.getHost(), str);
            }
        }
    }

    /**
     * The same as setRightButtonFull without the trailing arrow.
     */
    public void setRightButton(boolean z, String str, View.OnClickListener onClickListener) {
        setRightButtonFull(z, str, false, onClickListener);
    }

    /**
     * Replaces the stored button and repaints it. It is black while a toolbar color is set, and
     * the b2_n1 theme color after applyBackgroundColor got no color.
     */
    public void setRightButtonFull(boolean z, String str, boolean z2, View.OnClickListener onClickListener) {
        this.rightButton = new WebRightButton(z, str, z2, onClickListener);
        int color = TuyaSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n1);
        applyRightButtonColor(!this.hasNoBgColor ? -16777216 : color);
    }

    /**
     * Does nothing unless a button is stored, colorEnabled is set and the text is non-null. So a
     * color passed in from resetToolbarStyle is dropped until setRightButton has run.
     */
    public final void applyRightButtonColor(int i) {
        int i2;
        SpannableString spannableString;
        if (this.rightButton != null && this.config.isColorEnabled() && this.rightButton.text != null) {
            Resources resources = this.config.getWebView().getContext().getResources();
            // Converts 16 dp to pixels, rounded to nearest. On a density-3 screen this is 48.5
            // truncated to 48 px, the right padding used for plain text.
            int applyDimension = (int) (TypedValue.applyDimension(1, 16.0f, resources.getDisplayMetrics()) + 0.5f);
            if (!this.rightButton.withArrow) {
                SpannableString spannableString2 = new SpannableString(this.rightButton.text);
                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and the color covers only the
                // button text.
                spannableString2.setSpan(new ForegroundColorSpan(i), 0, this.rightButton.text.length(), 17);
                spannableString = spannableString2;
                i2 = applyDimension;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(this.rightButton.text);
                // The added space gives the ArrowSpan one character to draw over, right after the
                // colored text.
                sb.append(" ");
                SpannableString spannableString3 = new SpannableString(sb.toString());
                spannableString3.setSpan(new ForegroundColorSpan(i), 0, this.rightButton.text.length(), 17);
                int applyDimension2 = (int) (TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics()) + 0.5f);
                // Takes three arrow sizes off the padding to make room for the arrow. At density
                // 3, 4 dp is 12 px, so the padding becomes 48 - 36 = 12 px.
                int i3 = applyDimension - (applyDimension2 * 3);
                ArrowSpan arrowSpan = new ArrowSpan(applyDimension2, applyDimension2, applyDimension2);
                spannableString = spannableString3;
                spannableString3.setSpan(arrowSpan, this.rightButton.text.length(), this.rightButton.text.length() + 1, 17);
                i2 = i3;
            }
            this.config.getRightTextView().setPadding(0, 0, i2, 0);
            this.config.getRightTextView().setText(spannableString);
            this.config.getRightTextView().setContentDescription("ty_right");
            // A disabled button is also hidden with GONE. A null listener leaves any listener set
            // earlier in place.
            this.config.getRightTextView().setVisibility(this.rightButton.enabled ? 0 : 8);
            this.config.getRightTextView().setEnabled(this.rightButton.enabled);
            if (this.rightButton.listener != null) {
                this.config.getRightTextView().setOnClickListener(this.rightButton.listener);
            }
        }
    }

    /**
     * Returns the live BitSet, so a caller's changes show up in this presenter.
     */
    public BitSet getFlags() {
        return this.flags;
    }

    @Override
    public void onHostResume() {
        this.config.getWebView().onResume();
    }

    @Override
    public void onHostPause() {
        this.config.getWebView().onPause();
    }

    @Override
    public void onHostStop() {
    }

    /**
     * Frees the web view, so the other web view calls here cannot be used after this.
     */
    @Override
    public void onHostDestroy() {
        this.config.getWebView().destroy();
    }

    /**
     * Keeps the last right-button request so that applyRightButtonColor can repaint it later with
     * another color.
     */
    public static class WebRightButton {
        public boolean enabled;
        public View.OnClickListener listener;
        public String text;
        public boolean withArrow;

        public WebRightButton(boolean z, String str, boolean z2, View.OnClickListener onClickListener) {
            this.enabled = z;
            this.text = str;
            this.withArrow = z2;
            this.listener = onClickListener;
        }
    }

    /**
     * A mutable set of views and options whose setters return this for chaining. setUrl reads
     * defaultTitle, so setDefaultTitle must be called before setUrl for the default title to reach
     * navTitle and the URL.
     */
    public static class PresenterBuilder {
        public View customView;
        public String defaultTitle;
        public WebErrorView errorView;
        public boolean hideNav;
        public Boolean hideNavOverride;
        public boolean navHidden;
        public String navTitle;
        public int titleResId;
        public TextView titleView;
        public boolean useNativeReload;
        public TuyaWebview webView;

        public static int titleResIdOf(PresenterBuilder presenterBuilder) {
            return presenterBuilder.titleResId;
        }

        public boolean isColorEnabled() {
            return this.colorEnabled;
        }

        public String navColor;
        public String url;
        public URLInterceptor urlInterceptor;
        public Toolbar toolbar;
        public TextView rightTextView;
        public boolean colorEnabled;
        public boolean showBackIcon = false;

        public static PresenterBuilder newBuilder() {
            return new PresenterBuilder();
        }

        /**
         * The builder itself becomes the presenter's config, so setters called after build still
         * change the presenter.
         */
        public WebViewPresenter build() {
            return new WebViewPresenter(this, getTitle(), getUrl());
        }

        public WebErrorView getErrorView() {
            return this.errorView;
        }

        public boolean isUseNativeReload() {
            return this.useNativeReload;
        }

        public TuyaWebview getWebView() {
            return this.webView;
        }

        public int getTitleResId() {
            return this.titleResId;
        }

        /**
         * A title taken from the URL or copied in by setUrl wins, and defaultTitle covers the case
         * where setUrl found none.
         */
        public String getTitle() {
            String str = this.navTitle;
            return str == null ? this.defaultTitle : str;
        }

        public String getNavColor() {
            return this.navColor;
        }

        public Toolbar getToolbar() {
            return this.toolbar;
        }

        public TextView getTitleView() {
            return this.titleView;
        }

        public String getUrl() {
            return this.url;
        }

        public URLInterceptor getUrlInterceptor() {
            return this.urlInterceptor;
        }

        public TextView getRightTextView() {
            return this.rightTextView;
        }

        public boolean isShowBackIcon() {
            return this.showBackIcon;
        }

        public boolean isHideNav() {
            return this.hideNav;
        }

        /**
         * A _ty_hideNav value decides directly. Without one this returns navHidden, so
         * setNavHidden(true) leads refreshToolbar to hide the toolbar.
         */
        public boolean isNavHidden() {
            Boolean bool = this.hideNavOverride;
            return bool != null ? bool.booleanValue() : this.navHidden;
        }

        public View getCustomView() {
            return this.customView;
        }

        public PresenterBuilder setNavHidden(boolean z) {
            this.navHidden = z;
            return this;
        }

        public PresenterBuilder setHideNav(boolean z) {
            this.hideNav = z;
            return this;
        }

        public PresenterBuilder setUseNativeReload(boolean z) {
            this.useNativeReload = z;
            return this;
        }

        public PresenterBuilder setPlaceholder(boolean z) {
            return this;
        }

        public PresenterBuilder setColorEnabled(boolean z) {
            this.colorEnabled = z;
            return this;
        }

        public PresenterBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public PresenterBuilder setShowBackIcon(boolean z) {
            this.showBackIcon = z;
            return this;
        }

        public PresenterBuilder setDefaultTitle(String str) {
            this.defaultTitle = str;
            return this;
        }

        public PresenterBuilder setRightTextView(TextView textView) {
            this.rightTextView = textView;
            return this;
        }

        public PresenterBuilder setTitleResId(int i) {
            this.titleResId = i;
            return this;
        }

        public PresenterBuilder setErrorView(WebErrorView webErrorView) {
            this.errorView = webErrorView;
            return this;
        }

        public PresenterBuilder setWebView(TuyaWebview tuyaWebview) {
            this.webView = tuyaWebview;
            return this;
        }

        public PresenterBuilder setToolbar(Toolbar toolbar2) {
            this.toolbar = toolbar2;
            return this;
        }

        public PresenterBuilder setTitleView(TextView textView) {
            this.titleView = textView;
            return this;
        }

        public PresenterBuilder setUrlInterceptor(URLInterceptor uRLInterceptor) {
            this.urlInterceptor = uRLInterceptor;
            return this;
        }

        /**
         * Empty or invalid input becomes about:blank and no query options are read. Otherwise the
         * _ty_hideNav, _ty_navTitle and _ty_navColor query values fill hideNavOverride, navTitle
         * and navColor, and an option the URL lacks keeps its earlier value.
         */
        public PresenterBuilder setUrl(String str) {
            this.url = str;
            if (TextUtils.isEmpty(this.url) || !StatusBarHelper.isValidUrl(this.url)) {
                this.url = "about:blank";
            } else {
                try {
                    Uri parse = Uri.parse(str);
                    String str2 = null;
                    String queryParameter = (parse == null || TextUtils.isEmpty(parse.getQuery())) ? null : parse.getQueryParameter("_ty_hideNav");
                    if (queryParameter != null) {
                        // Boolean.valueOf gives true only for "true", ignoring case. Any other
                        // value, such as "1", sets false and so keeps the nav shown.
                        this.hideNavOverride = Boolean.valueOf(queryParameter);
                    }
                    String queryParameter2 = (parse == null || TextUtils.isEmpty(parse.getQuery())) ? null : parse.getQueryParameter("_ty_navTitle");
                    if (queryParameter2 != null) {
                        this.navTitle = queryParameter2;
                    } else if (this.defaultTitle != null) {
                        this.navTitle = this.defaultTitle;
                        this.url = parse.buildUpon().appendQueryParameter("_ty_navTitle", this.defaultTitle).toString();
                    }
                    if (parse != null && !TextUtils.isEmpty(parse.getQuery())) {
                        str2 = parse.getQueryParameter("_ty_navColor");
                    }
                    if (str2 != null) {
                        this.navColor = str2;
                    }
                } catch (Exception unused) {
                }
            }
            // Any exception during parsing leaves the URL as stored and keeps the options that
            // were read before the failure.
            return this;
        }
    }
}
