package com.tuya.smart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.AppJsApi;
import com.tuya.smart.common.light.HyBridJsBridge;
import com.tuya.smart.common.light.TokenJsBridge;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.function.BooleanSupplier;

import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The web container: the "tuyaweb" route opens the page with region headers, and the page's JS calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewRouteTest {

    private CloudStandIn cloud;
    private ActivityController<WebViewActivity> controller;

    @Before
    public void signIn() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        user.setPhoneCode("1");
        Domain domain = new Domain();
        domain.setRegionCode("AY");
        user.setDomain(domain);
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
        // The family service of this test's app leaves the SDK's home listeners, so later tests do not reach it.
        ServiceLocator3.getService(AbsFamilyService.class.getName()).onDestroy();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void routeLoadsThePageAndThePageDrivesTheScreen() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("Uri", "https://example.test/help?Title=Help");
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), UrlRouter.WEB_ROUTE, extras));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        controller = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        WebViewActivity activity = controller.get();
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.jsbridge_webview));
        await(() -> web.getLastLoadedUrl() != null);
        assertEquals("https://example.test/help?Title=Help", web.getLastLoadedUrl());
        assertEquals("AY", web.getLastAdditionalHttpHeaders().get("tuya-area-code"));
        assertTrue(web.getLastAdditionalHttpHeaders().get("tuya-token").startsWith("web-token-"));
        TextView title = activity.findViewById(R.id.jsbridge_title_tv);
        assertEquals("Help", title.getText().toString());

        // The page: reads the app's info, sets the title, hides the top bar, asks for a token.
        AppJsApi app = (AppJsApi) web.getJavascriptInterface(WebViewActivity.NS_APP);
        assertEquals("Android", JSON.parseObject(app.getAppInfo(null)).getString("os"));
        HyBridJsBridge hybrid = (HyBridJsBridge) web.getJavascriptInterface(WebViewActivity.NS_HYBRID);
        String[] done = new String[2];
        hybrid.title("Support", new Handler(done, 0));
        hybrid.hideTopBar(null, new Handler(done, 0));
        assertEquals("Support", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.jsbridge_top_bar).getVisibility());

        TokenJsBridge token = (TokenJsBridge) web.getJavascriptInterface(WebViewActivity.NS_TOKEN);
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
        JSONObject answer = JSON.parseObject(done[1]);
        assertTrue(answer.getBooleanValue("success"));
        assertTrue(answer.getJSONObject("data").getString("token").startsWith("web-token-"));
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
