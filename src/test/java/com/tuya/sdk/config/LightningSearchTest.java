package com.tuya.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Lightning search: the home's online gateways run it; the activator's lightning manager asks them over MQTT (27) and
 * hands on each device a gateway reports, with its product's name.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningSearchTest {

    private CloudStandIn cloud;

    @After
    public void stopCloud() {
        TuyaDevListCacheManager.getInstance().removeDev("lq-gw-1");
        TuyaDevListCacheManager.getInstance().removeDev("lq-gw-2");
        cloud.stop();
    }

    /**
     * Polls up to 250 times, about 20 ms apart, running main-looper tasks on each pass. It returns
     * quietly when time runs out, so only the checks after a wait can fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static boolean sent(String gateway, String cmd) {
        return MqttStandIn.shared().sentToDevices().stream().anyMatch(m -> m.getIntValue("protocol") == 27
                && gateway.equals(m.getString("devId")) && cmd.equals(m.getJSONObject("data").getString("cmd")));
    }

    @Test
    public void theHomesGatewaySearchesAndADeviceItFindsIsHandedOnWithItsIds() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        long home = cloud.store().addHome("Lightning home");
        cloud.store().putProduct("lq-router", JSON.parseObject("{\"category\":\"lyqwg\"}"));
        // Both gateways use the lq-router product and devAttribute 8, and only the online flag
        // sets them apart. The single-entry gateway list asserted below therefore shows that the
        // offline gateway is left out.
        cloud.store().addDevice(home, "lq-gw-1", "Router gateway", "lq-router").devAttribute = 8;
        CloudStore.Device offline = cloud.store().addDevice(home, "lq-gw-2", "Old gateway", "lq-router");
        offline.devAttribute = 8;
        offline.online = false;
        // The found device must carry this name, looked up by the pid the gateway reports.
        cloud.store().putProduct("lq-pid", JSON.parseObject("{\"name\":\"Wall switch\"}"));
        boolean[] loaded = {false};
        // The home detail is loaded and awaited first, before the gateway lists are read from the
        // activator.
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);

        List<String> gateways = TyDeviceActivator.INSTANCE.getHomeTokens(home);
        assertEquals(List.of("lq-gw-1"), gateways);
        // The home's search device ids must match its token list exactly.
        assertEquals(gateways, TyDeviceActivator.INSTANCE.getSearchDevIds(home));
        ITyLightningSearchManager search = TyDeviceActivator.INSTANCE.getLightningSearchManager();
        SearchDeviceInfoBean[] found = new SearchDeviceInfoBean[1];
        search.startSearch(gateways, 60, 5, result -> found[0] = result);
        // The find is published only after search_start has been seen going to lq-gw-1.
        await(() -> sent("lq-gw-1", "search_start"));

        // the gateway's find
        JSONObject find = JSON.parseObject("{\"mac\":\"aa:bb:cc:dd:ee:ff\",\"pid\":\"lq-pid\",\"uuid\":\"uuid1\"}");
        // Published as if from lq-gw-1 on protocol 27; its mac, pid and uuid are expected back
        // unchanged on the LightningSearchBean.
        MqttStandIn.shared().publish(27, "lq-gw-1", find);
        await(() -> found[0] != null);
        search.stopSearch();

        assertNotNull(found[0]);
        assertEquals("Wall switch", found[0].getName());
        LightningSearchBean bean = found[0].getLightningSearchBean();
        assertEquals("aa:bb:cc:dd:ee:ff", bean.getMac());
        assertEquals("lq-pid", bean.getPid());
        assertEquals("uuid1", bean.getUuid());
        // The server id is the device id the find was published from.
        assertEquals("lq-gw-1", bean.getServerId());
        // The search_stop command may go out after stopSearch returns, so it is awaited and then
        // asserted, since await never fails by itself.
        await(() -> sent("lq-gw-1", "search_stop"));
        assertEquals(true, sent("lq-gw-1", "search_stop"));
    }
}
