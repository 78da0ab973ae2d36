package com.tuya.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.SyteNoDevice;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.TextInfo;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Lightning search: the activator's lightning manager listens to the gateways' finds and hands each found device on. */
@RunWith(RobolectricTestRunner.class)
public class LightningSearchTest {

    private CloudStandIn cloud;

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void aDeviceAGatewayFindsIsHandedOnWithItsIds() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        ITyLightningSearchManager search = TyDeviceActivator.INSTANCE.getLightningSearchManager();
        SearchDeviceInfoBean[] found = new SearchDeviceInfoBean[1];
        search.startSearch(List.of("gw1"), 60, 5, result -> found[0] = result);

        // The gateway's find, as the MQTT channel hands it to the listeners of TextInfo.
        TextInfo find = new TextInfo();
        find.setName("aa:bb:cc:dd:ee:ff");
        find.setTitle("pid1");
        find.setSummary("uuid1");
        find.setDescription("gw1");
        for (IDeviceMqttProtocolListener listener : SyteNoDevice.getInstance().getDeviceMqttListeners(TextInfo.class)) {
            listener.onResult(find);
        }
        for (int i = 0; i < 250 && found[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        search.stopSearch();

        assertNotNull(found[0]);
        LightningSearchBean bean = found[0].getLightningSearchBean();
        assertEquals("aa:bb:cc:dd:ee:ff", bean.getMac());
        assertEquals("pid1", bean.getPid());
        assertEquals("uuid1", bean.getUuid());
        assertEquals("gw1", bean.getServerId());
    }
}
