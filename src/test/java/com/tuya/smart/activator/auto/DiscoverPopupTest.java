/*
 * Robolectric tests of the device-discovery popup, run against a CloudStandIn server and an
 * installed BleDeviceStandIn. start() points the network layer at the server, logs a user in, adds
 * one home and one device, registers the product named "Desk lamp" and grants fine location. Each
 * test makes the device advertise, uses await() to poll until the discover page's intent is
 * started, and builds that page from the captured intent. show() records every built screen, so
 * stop() can end all searches, tear the screens down and reset the family before the server stops.
 */
package com.tuya.smart.activator.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.device.BleDeviceStandIn;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.DeviceScanManager;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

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
 * The discover popup: DeviceScanManager's timed BLE search finds a device (product name from the cloud), the
 * discover page lists it through PopupConfigPresenter, and "add" opens that device's bind screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPopupTest {
    private CloudStandIn cloud;
    private BleDeviceStandIn device;
    /**
     * Every activity built through show(), kept so stop() can pause, stop and destroy it after
     * each test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        // From here on, every API call the app makes in the test goes to this server's address.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addHome("Home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // The device is created with the auth key the store holds for its uuid "discover00001";
        // install() returns the device itself, as the assignment shows.
        device = new BleDeviceStandIn("DC:23:4D:00:02:01", "discover00001", cloud.store().bleAuthKey("discover00001"))
                .install();
        JSONObject product = new JSONObject();
        product.put("name", "Desk lamp");
        // "blePid" is the product id the tests advertise, and its "name" is the text the discover
        // page is expected to list.
        cloud.store().putProduct("blePid", product);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() throws InterruptedException {
        // DeviceScanManager is reached through getInstance(), so a search left running here would
        // carry into the next test.
        DeviceScanManager.getInstance().stopAllSearches();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        LightsTestBase.settle(); // the home screen's answers still on their way land in this test
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        device.disconnect();
        cloud.stop();
    }

    /**
     * Polls at most 1000 times, each time advancing the main looper 20 ms and sleeping 10 ms of
     * real time, so it gives up silently after 20 s of looper time; callers assert afterwards
     * instead of relying on a timeout failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is recorded so
     * stop() can destroy it.
     */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Takes and removes the oldest activity intent the application started, or returns null.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFoundDeviceIsListedOnTheDiscoverPageAndAddOpensItsBindScreen() throws Exception {
        // A bare Activity is used only as the context that showDiscoverPage opens the page from.
        Activity home = show(Activity.class, new Intent());
        DeviceScanManager scan = DeviceScanManager.getInstance();
        scan.startSearch(() -> scan.showDiscoverPage(home));
        device.advertise("blePid", 0);
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda keep the intent it took; next() removes the intent
        // from the queue, so it cannot be read a second time.
        await(() -> (opened[0] = next()) != null);
        assertEquals(TyDeviceDiscoverActivity.class.getName(), opened[0].getComponent().getClassName());
        TyDeviceDiscoverActivity page = show(TyDeviceDiscoverActivity.class, opened[0]);
        ListView list = page.findViewById(R.id.lv_discover_devices);
        // Exactly one row is expected: the single advertised device, labelled with the product
        // name the cloud holds for "blePid".
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Desk lamp", list.getAdapter().getItem(0));

        page.findViewById(R.id.btn_discover_add).performClick();
        Intent bind = next();
        assertEquals(FreeScanDeviceBindActivity.class.getName(), bind.getComponent().getClassName());
        // The bind intent carries the chosen device as a JSON string under "configBean"; parsing
        // it back checks that the device's uuid and type 2 reached the bind screen.
        DeviceScanConfigBean chosen = JSON.parseObject(bind.getStringExtra("configBean"), DeviceScanConfigBean.class);
        assertEquals("discover00001", chosen.getDeviceConfigId());
        assertEquals(2, chosen.getDeviceType());
    }

    /** The home screen's search of nearby devices: a BLE device it finds opens the discover page, which lists it. */
    @Test
    public void aDeviceTheHomeScreenFindsOpensTheDiscoverPage() throws Exception {
        // Only the home screen is shown, so the discover page has to be opened by the home
        // screen's own search rather than by a startSearch call in the test.
        show(FamilyHomeActivity.class, new Intent());
        Intent opened = discoverPageOpenedBy(device, "blePid");
        assertNotNull(opened);
        ListView list = show(TyDeviceDiscoverActivity.class, opened).findViewById(R.id.lv_discover_devices);
        assertEquals("Desk lamp", list.getAdapter().getItem(0));
    }

    /**
     * From the home screen: a second lamp found after the discovery pop-up was opened and before its page listens
     * is listed too (the page held only the list it was opened with, and the lamp is reported once).
     */
    @Test
    public void aLampFoundWhileThePopupOpensIsListedToo() throws Exception {
        // A second device with its own uuid and product, so the two rows can be told apart by
        // name.
        BleDeviceStandIn sconce = new BleDeviceStandIn("DC:23:4D:00:02:02", "discover00002",
                cloud.store().bleAuthKey("discover00002")).install();
        cloud.store().putProduct("sconcePid", JSONObject.parseObject("{\"name\":\"Rowan sconce\"}"));
        show(FamilyHomeActivity.class, new Intent());
        // The page's intent is captured as soon as the sconce opens it, and only after that does
        // the desk lamp advertise.
        Intent opened = discoverPageOpenedBy(sconce, "sconcePid");
        device.advertise("blePid", 0);
        // The page is built only once the scan manager holds both results; the expected row order
        // is sconce first, then desk lamp, which is the order the two were found.
        await(() -> DeviceScanManager.getInstance().scanResults.size() == 2);
        ListView list = show(TyDeviceDiscoverActivity.class, opened).findViewById(R.id.lv_discover_devices);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Rowan sconce", list.getAdapter().getItem(0));
        assertEquals("Desk lamp", list.getAdapter().getItem(1));
    }

    /** Advertises the device until the home screen's search opens the discover page; answers that page's intent. */
    private Intent discoverPageOpenedBy(BleDeviceStandIn lamp, String productId) throws InterruptedException {
        // Each poll advertises again, then drains every started intent and keeps the first one
        // whose component is TyDeviceDiscoverActivity; other intents are consumed and dropped. The
        // result is null if no such intent arrives within await's limit.
        Intent[] opened = new Intent[1];
        await(() -> {
            try {
                // advertise declares ReflectiveOperationException, which a BooleanSupplier cannot
                // throw, so the exception is wrapped in an unchecked one.
                lamp.advertise(productId, 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            for (Intent started = next(); started != null && opened[0] == null; started = next()) {
                if (TyDeviceDiscoverActivity.class.getName().equals(started.getComponent().getClassName())) {
                    opened[0] = started;
                }
            }
            return opened[0] != null;
        });
        return opened[0];
    }
}
