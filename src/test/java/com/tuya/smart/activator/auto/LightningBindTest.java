package com.tuya.smart.activator.auto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A lightning device on the found-devices page: a tap opens the lightning bind page, which activates it with the
 * home's pairing token; the device that joined with that token is listed as paired.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningBindTest {
    private CloudStandIn cloud;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        family().switchFamily(0, "");
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
    }

    private static AbsFamilyService family() {
        return (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void aTappedLightningDeviceIsActivatedWithTheHomesTokenAndListed() throws Exception {
        long home = cloud.store().addHome("Lightning bind home");
        family().switchFamily(home, "Lightning bind home");
        cloud.store().putProduct("lb-light", JSON.parseObject("{\"category\":\"dj\"}"));
        cloud.store().addDevice(home, "lb-lamp-1", "Ceiling lamp", "lb-light");
        cloud.store().markActivated(cloud.store().pairingToken(home).token, "lb-lamp-1");
        LightningSearchBean found = new LightningSearchBean();
        found.setUuid("lb-uuid-1");
        found.setServerId("lb-gw-1");
        DeviceScanConfigBean bean = new DeviceScanConfigBean();
        bean.setDeviceType(9);
        bean.setDeviceConfigId("lb-uuid-1");
        bean.setDeviceConfigName("Lamp found");
        bean.setLightningBean(found);
        ScanConfigFindDeviceActivity.openScanFindAction(RuntimeEnvironment.getApplication(), List.of(bean));
        ScanConfigFindDeviceActivity page = show(ScanConfigFindDeviceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = page.findViewById(R.id.lv_config_devices);
        shadowOf(list).performItemClick(0);

        LightningDeviceBindActivity bind = show(LightningDeviceBindActivity.class, shadowOf(page).getNextStartedActivity());
        ListView results = bind.findViewById(R.id.lv_config_devices);
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals("Ceiling lamp", results.getAdapter().getItem(0));
    }
}
