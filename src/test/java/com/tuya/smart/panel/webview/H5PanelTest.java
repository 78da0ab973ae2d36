package com.tuya.smart.panel.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.webview.activity.SmartDeviceActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A device whose panel is H5 opens the H5 panel; the page's calls reach the TYSmart plugin, which sends a DP, keeps a device property and asks the device for dps. */
@RunWith(RobolectricTestRunner.class)
public class H5PanelTest extends LightsTestBase {

    @Test
    public void h5DeviceOpensItsPanelAndThePageSendsADp() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        CloudStore.Device lamp = addLight(home, 0, "h5-lamp", "Hall lamp");
        JSONObject product = cloud.store().product("light");
        product.put("uiInfo", JSONObject.parseObject("{\"type\":\"H5\",\"ui\":\"hallUi_1.0\"}"));
        product.getJSONObject("schemaInfo").getJSONObject("schemaMap").put("22", JSONObject.parseObject("{\"id\":\"22\",\"code\":\"bright_value\"}"));
        cloud.store().putProduct("light", product);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("h5-lamp") != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean("h5-lamp").getProductBean() != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the home page started itself
        }
        AbsPanelCallerService caller = ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        caller.goPanel(main, TuyaHomeSdk.getDataInstance().getDeviceBean("h5-lamp"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SmartDeviceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("h5-lamp", started.getStringExtra("devId"));

        SmartDeviceActivity panel = track(Robolectric.buildActivity(SmartDeviceActivity.class, started).setup());
        BrowserHybridWebView webView = panel.getWebView();
        ShadowWebView web = shadowOf(webView);
        assertTrue(web.getLastLoadedUrl().endsWith("/h5/hallUi_1.0/index.html"));
        assertEquals("Hall lamp", panel.getDeviceTitle());

        // The page: sets its title, goes full screen and switches the lamp on.
        BrowserHybridWebView.PluginEntry page = (BrowserHybridWebView.PluginEntry) web.getJavascriptInterface(BrowserHybridWebView.JS_ENTRY);
        page.call("TYSmart", "setWebViewTitle", "{\"titleName\":\"Lamp\"}", "c1");
        // The plugin starts with the page's first call and reads the lamp's properties; that answer has no call id.
        await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("onResult(null,"));
        page.call("TYSmart", "setFullScreen", "{\"isFullScreen\":true}", "c2");
        page.call("TYSmart", "putDpData", "{\"command\":{\"20\":true},\"option\":0}", "c3");
        // The page hears the call's success and then, or before it, the lamp's report of the new dp.
        await(() -> Boolean.TRUE.equals(lamp.dps.get("20")) && (String.valueOf(web.getLastEvaluatedJavascript()).contains("\"c3\",\"success\"")
                || String.valueOf(web.getLastEvaluatedJavascript()).contains("TY.Event.DP.dataChange")));
        assertEquals(Boolean.TRUE, lamp.dps.get("20"));
        assertEquals("Lamp", ((TextView) panel.findViewById(R.id.panel_h5_title_tv)).getText().toString());
        assertEquals(View.GONE, panel.findViewById(R.id.panel_h5_top_bar).getVisibility());

        // An action no plugin has is answered with an error.
        page.call("TYSmart", "noSuchAction", "{}", "c4");
        await(() -> web.getLastEvaluatedJavascript().contains("\"c4\""));
        assertTrue(web.getLastEvaluatedJavascript().contains("onResult(\"c4\",\"error\""));

        // The page keeps a property of the lamp in the cloud and reads it back.
        page.call("TYSmart", "setDevProperty", "{\"code\":\"mode\",\"value\":\"reading\"}", "c5");
        await(() -> web.getLastEvaluatedJavascript().contains("onResult(\"c5\",\"success\""));
        page.call("TYSmart", "getDevProperty", "{}", "c6");
        await(() -> web.getLastEvaluatedJavascript().contains("\"c6\""));
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("\"mode\":\"reading\""));

        // The page asks for two dps the lamp changed on its own, then for all: the lamp reports them over MQTT, the
        // page hears the changed ones and each call succeeds.
        lamp.dps.put("20", false);
        lamp.dps.put("22", 300);
        page.call("TYSmart", "queryDpData", "{\"dpId\":\"20\"}", "c7");
        page.call("TYSmart", "queryDpData", "{\"dpId\":\"22\"}", "c8");
        page.call("TYSmart", "queryDpData", "{}", "c9");
        StringBuilder heard = new StringBuilder();
        for (int i = 0; i < 100 && !heard.toString().contains("\"c9\""); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            heard.append(web.getLastEvaluatedJavascript()).append('\n');
        }
        assertTrue(heard.toString(), heard.toString().contains("dataChange\",{\"20\":false}") && heard.toString().contains("dataChange\",{\"22\":300}")
                && heard.toString().contains("onResult(\"c7\",\"success\"") && heard.toString().contains("onResult(\"c8\",\"success\"")
                && heard.toString().contains("onResult(\"c9\",\"success\""));
    }
}
