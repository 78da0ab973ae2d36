/*
 * Checks the web screen that the router's web route opens. signIn builds on the base sign-in so
 * that the user carries phone code 1 and region AY, which the tests then expect in a header and a
 * cookie. open starts the route with the page under the "Uri" extra, checks that the intent
 * targets WebViewActivity, and sets that activity up so the base closes it after the test. The
 * first test drives a trusted page through its JS interfaces, and the answers land in one shared
 * string array. The second test reaches an untrusted page through the discover tab and a banned
 * page through the route.
 */
package com.tuya.smart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.AppJsApi;
import com.tuya.smart.common.light.HyBridJsBridge;
import com.tuya.smart.common.light.TokenJsBridge;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.discover.DiscoverFragment;
import com.tuya.smart.scene.SceneTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web container: the "tuyaweb" route opens the page; a host the URL rules trust gets the region headers with
 * the token, cookies and the JS APIs, any other host gets none of them, and a banned host gets the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewRouteTest extends LightsTestBase {

    @Override
    public void signIn() {
        super.signIn();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        user.setPhoneCode("1");
        Domain domain = new Domain();
        // AY is the region the first test expects in the tuya-area-code header and in the page
        // host's cookie.
        domain.setRegionCode("AY");
        user.setDomain(domain);
        // The edited user is passed to loginSuccess again, as the base does, so the signed-in
        // session carries the phone code and domain.
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    /** The web screen that the route opens for the page. */
    private WebViewActivity open(String page) {
        Bundle extras = new Bundle();
        // The route reads the page address from the "Uri" extra; the discover tests check this
        // same key on the intent that a card starts.
        extras.putString("Uri", page);
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), UrlRouter.WEB_ROUTE, extras));
        // The router only starts the activity, and the intent is recorded on the application, so
        // it is fetched here and the screen is built from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // track keeps the controller so the base's @After pauses, stops and destroys the screen.
        return track(Robolectric.buildActivity(WebViewActivity.class, started).setup());
    }

    /** Whether the app takes a hybrid url that a page of origin sends by prompt. */
    private static boolean hybridPrompt(WebView web, String origin) {
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        // Calls the chrome client's prompt handler as a page would: origin in the url slot, the
        // hybrid url as message and ty_hybrid: as default value. The result's callback does
        // nothing, so only the returned boolean, whether the prompt was taken, is seen.
        return client.onJsPrompt(web, origin, "hybrid://panel:key/close", "ty_hybrid:", new JsPromptResult(r -> { }));
    }

    @Test
    public void routeLoadsThePageAndThePageDrivesTheScreen() throws Exception {
        // The Title query parameter becomes the screen's title, checked below as Help.
        WebViewActivity activity = open("https://example.test/help?Title=Help");
        WebView view = activity.findViewById(R.id.jsbridge_webview);
        ShadowWebView web = shadowOf(view);
        // The page loads after set-up, so the loop runs the looper until the shadow has recorded a
        // load.
        await(() -> web.getLastLoadedUrl() != null);
        // The original query is kept and a _ty_themeColor parameter is appended with &, so only
        // the prefix is matched.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://example.test/help?Title=Help&_ty_themeColor="));
        assertEquals("AY", web.getLastAdditionalHttpHeaders().get("tuya-area-code"));
        assertTrue(web.getLastAdditionalHttpHeaders().get("tuya-token").startsWith("web-token-"));
        // The cookie is read back by the bare host, example.test, with no scheme or path.
        assertTrue(CookieManager.getInstance().getCookie("example.test").contains("tuya-area-code=AY"));
        TextView title = activity.findViewById(R.id.jsbridge_title_tv);
        assertEquals("Help", title.getText().toString());
        // Hybrid urls are taken from https pages of trusted hosts only.
        assertTrue(hybridPrompt(view, "https://example.test/help"));
        // The same host over plain http is refused, so the scheme counts as well as the host.
        assertFalse(hybridPrompt(view, "http://example.test/help"));

        // The page: reads the app's info, sets the title, hides the top bar, asks for a token.
        AppJsApi app = (AppJsApi) web.getJavascriptInterface(WebViewActivity.NS_APP);
        // getAppInfo returns a JSON string, which is parsed to read its os field.
        assertEquals("Android", JSON.parseObject(app.getAppInfo(null)).getString("os"));
        HyBridJsBridge hybrid = (HyBridJsBridge) web.getJavascriptInterface(WebViewActivity.NS_HYBRID);
        // Slot 0 is shared by the title and hide-top-bar handlers, each overwriting it. Slot 1
        // receives the token answer.
        String[] done = new String[2];
        hybrid.title("Support", new Handler(done, 0));
        hybrid.hideTopBar(null, new Handler(done, 0));
        // Checked without waiting, so the title and top-bar calls have applied their changes by
        // the time they return.
        assertEquals("Support", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.jsbridge_top_bar).getVisibility());

        TokenJsBridge token = (TokenJsBridge) web.getJavascriptInterface(WebViewActivity.NS_TOKEN);
        // The token answer comes later, so this handler, this package's dsbridge CompletionHandler
        // rather than the wendu one Handler uses, writes slot 1 and the test waits for it.
        token.getToken(null, new com.tuya.smart.jsbridge.dsbridge.CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                done[1] = value;
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(String value) {
            }
        });
        await(() -> done[1] != null);
        // The answer is a JSON envelope: a success flag and the token under data.token.
        JSONObject answer = JSON.parseObject(done[1]);
        assertTrue(answer.getBooleanValue("success"));
        assertTrue(answer.getJSONObject("data").getString("token").startsWith("web-token-"));
    }

    @Test
    public void anUntrustedPageGetsNoTokenAndABannedOneTheErrorPage() throws Exception {
        // A home lets the home screen load its tabs. The item's browser deep link points at
        // other.test, a host the URL rules do not trust.
        cloud.store().addHome("Home");
        cloud.store().addDiscoverItem("Guides", "Lighting tips", null, "tysmart://browser?url=https://other.test/tips");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // Tab 4 is the discover tab, whose list discoverList finds.
        SceneTestBase.clickTab(main, 4);
        RecyclerView[] list = new RecyclerView[1];
        // One group with one card gives 2 adapter items: the group's heading and its card.
        await(() -> (list[0] = discoverList(main)) != null && list[0].getAdapter().getItemCount() == 2);
        // Measuring and laying out at 1000x2000 makes the list bind its rows, so the card can be
        // found by its text.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1000, 2000);
        // Starts left over from building the home screen are cleared, so the next started activity
        // is the card's.
        shadowOf(main).clearNextStartedActivities();
        list[0].findContainingItemView(viewWithText(list[0], "Lighting tips")).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewActivity page = track(Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.jsbridge_webview));
        await(() -> web.getLastLoadedUrl() != null);
        // The untrusted url is loaded exactly as given, with no theme parameter appended.
        assertEquals("https://other.test/tips", web.getLastLoadedUrl());
        // No extra headers at all, so neither the token nor the area code reaches the page.
        assertNull(web.getLastAdditionalHttpHeaders());
        assertNull(web.getJavascriptInterface(WebViewActivity.NS_TOKEN));
        assertNull(CookieManager.getInstance().getCookie("other.test"));

        // A banned host goes through the same route as a trusted one, but the error view is shown
        // and nothing is loaded.
        WebViewActivity banned = open("https://banned.test/offer");
        View error = banned.findViewById(R.id.jsbridge_error_view);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // No load was recorded, so the banned page was never requested.
        assertNull(shadowOf((WebView) banned.findViewById(R.id.jsbridge_webview)).getLastLoadedUrl());
    }

    /**
     * Returns null while the discover fragment or its view does not exist yet; the waiting loop
     * relies on this and retries.
     */
    private static RecyclerView discoverList(FamilyHomeActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment && f.getView() != null) {
                return f.getView().findViewById(com.tuya.smart.light.discover.R.id.swipe_target);
            }
        }
        return null;
    }

    /** The page's side of a call: keeps what the app answers. */
    private static final class Handler implements wendu.dsbridge.CompletionHandler<String> {
        private final String[] out;
        private final int index;

        Handler(String[] out, int index) {
            this.out = out;
            this.index = index;
        }

        @Override
        public void complete(String value) {
            out[index] = value;
        }

        @Override
        public void complete() {
            out[index] = "";
        }

        @Override
        public void setProgressData(String value) {
        }
    }
}
