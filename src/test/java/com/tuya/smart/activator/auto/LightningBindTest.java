/*
 * Robolectric tests of lightning-device activation, built on LightsTestBase, which provides cloud,
 * track, await and settle. The first test sets up a home whose device is already marked activated
 * under the home's pairing token. It opens the found-devices page with one lightning entry, taps
 * it, and checks that the bind page lists that device and that a config_start message for the
 * entry's uuid went to its gateway. The second test starts an activator directly with a timeout of
 * 1 and checks that, after its error, the cloud's token device list is no longer polled.
 */
package com.tuya.smart.activator.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * A lightning device on the found-devices page: a tap opens the lightning bind page, which activates it with the
 * home's pairing token (the gateway is asked over MQTT to pair it); the device that joined with that token is listed
 * as paired.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningBindTest extends LightsTestBase {

    /**
     * Looked up from ServiceLocator on every call instead of being held in a field.
     */
    private static AbsFamilyService family() {
        return (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    /**
     * LightsTestBase's track takes the set-up controller and returns its activity of type T.
     */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        return track(Robolectric.buildActivity(type, intent).setup());
    }

    @Test
    public void aTappedLightningDeviceIsActivatedWithTheHomesTokenAndListed() throws Exception {
        long home = cloud.store().addHome("Lightning bind home");
        // Made current before the pages open, so the bind page works with this home and its
        // pairing token.
        family().switchFamily(home, "Lightning bind home");
        cloud.store().putProduct("lb-light", JSON.parseObject("{\"category\":\"dj\"}"));
        cloud.store().addDevice(home, "lb-lamp-1", "Ceiling lamp", "lb-light");
        // The lamp is marked activated under the home's token in advance, so the cloud reports it
        // when the bind page asks which devices joined with that token.
        cloud.store().markActivated(cloud.store().pairingToken(home).token, "lb-lamp-1");
        LightningSearchBean found = new LightningSearchBean();
        found.setUuid("lb-uuid-1");
        found.setServerId("lb-gw-1");
        DeviceScanConfigBean bean = new DeviceScanConfigBean();
        // The entry carries the lightning search result (uuid "lb-uuid-1", gateway "lb-gw-1"),
        // which the MQTT check at the end expects to see in the request to the gateway.
        bean.setDeviceType(9);
        bean.setDeviceConfigId("lb-uuid-1");
        bean.setDeviceConfigName("Lamp found");
        bean.setLightningBean(found);
        // openScanFindAction starts the page from the application context, so its intent comes
        // from the application's queue; the tap's intent comes from the page's own shadow.
        ScanConfigFindDeviceActivity.openScanFindAction(RuntimeEnvironment.getApplication(), List.of(bean));
        ScanConfigFindDeviceActivity page = show(ScanConfigFindDeviceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = page.findViewById(R.id.lv_config_devices);
        shadowOf(list).performItemClick(0);

        LightningDeviceBindActivity bind = show(LightningDeviceBindActivity.class, shadowOf(page).getNextStartedActivity());
        ListView results = bind.findViewById(R.id.lv_config_devices);
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals("Ceiling lamp", results.getAdapter().getItem(0));
        // the gateway was asked to pair the device with the token
        assertTrue(MqttStandIn.shared().sentToDevices().stream().anyMatch(m -> m.getIntValue("protocol") == 27
                && "lb-gw-1".equals(m.getString("devId")) && "config_start".equals(m.getJSONObject("data").getString("cmd"))
                && List.of("lb-uuid-1").equals(m.getJSONObject("data").getJSONArray("uuids"))));
    }

    @Test
    public void anActivationThatTimesOutStopsAskingTheCloudForItsDevices() throws Exception {
        CloudStore.PairingToken token = cloud.store().pairingToken(cloud.store().addHome("Lightning timeout home"));
        String[] error = new String[1];
        TuyaHomeSdk.getActivatorInstance().newLightningActivator().startActive(new TuyaLightningDevActivatorBuilder()
                .setToken(token.region + token.token + token.secret).setTimeOut(1).setListener(new ITuyaDevActivatorListener() {
                    public void onActiveSuccess(DeviceBean deviceBean) { }
                    public void onError(String errorCode, String errorMsg) { error[0] = errorCode; }
                }));
        await(() -> error[0] != null);
        assertEquals("1006", error[0]);
        // settle() lets requests already on their way land before counting; the looper then runs 6
        // s ahead, and an unchanged count shows that no later token polls were made.
        settle();
        long asked = polls();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle();
        assertEquals(asked, polls());
    }

    private long polls() {
        // Counts every recorded request whose "a" field names tuya.m.device.list.token.
        return cloud.requests().stream().filter(r -> "tuya.m.device.list.token".equals(r.getString("a"))).count();
    }
}
