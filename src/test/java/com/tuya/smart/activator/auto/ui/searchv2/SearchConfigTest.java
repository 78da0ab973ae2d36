package com.tuya.smart.activator.auto.ui.searchv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.device.BleDeviceStandIn;
import com.syteno.device.LanGatewayHost;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.PreferenceStore2;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.activator.HomeAddDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The auto search (D2): "Auto search" on the add-device page opens the search screen, whose searches find the
 * BLE device stand-in (under the cloud's product name) and a gateway on the local network; "add" with several
 * found hands them all to the found-devices screen, where a tapped device is paired and the bind-success page opens.
 * With nothing found, the Wi-Fi tip opens the Wi-Fi choice, whose answer starts the Wi-Fi search, and the search
 * times out after 90 s. A found BLE + Wi-Fi device opens its pairing screen: the Wi-Fi choice, then the progress
 * page pairs it, and the bind-success page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchConfigTest {
    private CloudStandIn cloud;
    /**
     * BLE device known to the cloud under uuid "search000001"; it is found only when a test tells
     * it to advertise.
     */
    private BleDeviceStandIn device;
    private long home;
    /**
     * Controllers of every screen opened through `show`, in opening order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        SearchConfigModel.Companion.setToken(null); // the search's pairing token outlives a test, and its cloud
        home = cloud.store().addHome("Home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Logging in makes the family service load the user's homes, so this waits until the new
        // home is current before any screen opens.
        await(() -> family.getCurrentHomeId() == home);
        // The auth key comes from the cloud store, so the device and the cloud agree on it during
        // BLE pairing.
        device = new BleDeviceStandIn("DC:23:4D:00:03:01", "search000001", cloud.store().bleAuthKey("search000001")).install();
        JSONObject product = new JSONObject();
        product.put("name", "Desk lamp");
        // Product names are what the search lists, so found devices show as "Desk lamp" and "Hub".
        cloud.store().putProduct("blePid", product);
        JSONObject hub = new JSONObject();
        hub.put("name", "Hub");
        cloud.store().putProduct("gwPid", hub);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The local network search runs while the location service is on.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Screens go first, then the family is reset, the LAN host's token handler and listener and
     * the BLE scan are cleared, and the cloud is stopped last.
     */
    @After
    public void stop() throws InterruptedException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        LightsTestBase.settle(); // the home screen's answers still on their way land in this test
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        LanGatewayHost.serve(null);
        TuyaHomeSdk.getBleOperator().stopLeScan();
        LanGatewayHost.listen(null);
        cloud.stop();
    }

    /**
     * Up to 300 rounds of 20 ms of looper time plus 20 ms of real sleep. It ends with a full idle,
     * so work posted by the last round has run before the caller asserts. If the condition never
     * holds it still returns, leaving the failure to the next assertion.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Pops the next activity start recorded by the application, or null when none is queued. Each
     * call consumes one, so two calls see two different starts.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Collects each row's text into a set, so the check ignores order; two rows with the same text
     * would count once.
     */
    private static Set<String> names(ListAdapter adapter) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(String.valueOf(adapter.getItem(i)));
        }
        return names;
    }

    /** Opens the search screen from the add-device page and waits until it lists the BLE device and the gateway. */
    SearchConfigActivity searchBoth() throws Exception {
        ActivatorEntranceActivity entrance = show(ActivatorEntranceActivity.class, new Intent());
        entrance.findViewById(com.tuya.smart.activator.entrance.R.id.btn_auto_search).performClick();
        Intent search = next();
        assertEquals(SearchConfigActivity.class.getName(), search.getComponent().getClassName());
        SearchConfigActivity screen = show(SearchConfigActivity.class, search);
        HgwBean gateway = new HgwBean();
        gateway.setGwId("gw01");
        gateway.setProductKey("gwPid");
        gateway.setIp("192.168.1.20");
        ListView list = screen.findViewById(R.id.lv_search_devices);
        await(() -> {
            LanGatewayHost.announce(gateway);
            try {
                device.advertise("blePid", 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list.getAdapter().getCount() >= 2;
        });
        return screen;
    }

    @Test
    public void theSearchFindsTheBleDeviceAndTheGatewayAndAddHandsThemOn() throws Exception {
        SearchConfigActivity screen = searchBoth();
        ListView list = screen.findViewById(R.id.lv_search_devices);
        // Both finds show under their cloud product names, whatever order the searches report them
        // in.
        assertEquals(Set.of("Desk lamp", "Hub"), names(list.getAdapter()));
        screen.findViewById(R.id.btn_search_add).performClick();
        Intent found = next();
        assertEquals(ScanConfigFindDeviceActivity.class.getName(), found.getComponent().getClassName());
        ScanConfigFindDeviceActivity foundScreen = show(ScanConfigFindDeviceActivity.class, found);
        ListView foundList = foundScreen.findViewById(R.id.lv_config_devices);
        assertEquals(Set.of("Desk lamp", "Hub"), names(foundList.getAdapter()));
    }

    @Test
    public void aTappedFoundDeviceIsPairedAndTheBindSuccessPageOpens() throws Exception {
        SearchConfigActivity screen = searchBoth();
        screen.findViewById(R.id.btn_search_add).performClick();
        ScanConfigFindDeviceActivity found = show(ScanConfigFindDeviceActivity.class, next());
        ListView list = found.findViewById(R.id.lv_config_devices);
        // Rows may come in either order, so the lamp's index is read from the adapter before
        // tapping it.
        int lamp = "Desk lamp".equals(list.getAdapter().getItem(0)) ? 0 : 1;
        shadowOf(list).performItemClick(lamp);
        // The found-devices screen starts pairing for a result, so the intent is taken from its
        // own for-result queue.
        ShadowActivity.IntentForResult bind = shadowOf(found).getNextStartedActivityForResult();
        assertEquals(FreeScanDeviceBindActivity.class.getName(), bind.intent.getComponent().getClassName());
        FreeScanDeviceBindActivity pairing = show(FreeScanDeviceBindActivity.class, bind.intent);
        await(pairing::isFinishing);
        assertEquals(home, cloud.store().deviceByUuid("search000001").homeId);
        // Hands the pairing screen's result back to the found-devices screen, which is what makes
        // it open the bind-success page.
        shadowOf(found).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(pairing).getResultIntent());
        Intent success = next();
        assertEquals(BindSuccessActivity.class.getName(), success.getComponent().getClassName());
    }

    @Test
    public void aFoundBleWifiDeviceGetsTheChosenWifiAndIsPaired() throws Exception {
        BleDeviceStandIn lamp = new BleDeviceStandIn("DC:23:4D:00:03:07", "blewifi00007",
                cloud.store().bleAuthKey("blewifi00007")).setWifi(false).install();
        ActivatorEntranceActivity entrance = show(ActivatorEntranceActivity.class, new Intent());
        entrance.findViewById(com.tuya.smart.activator.entrance.R.id.btn_auto_search).performClick();
        SearchConfigActivity screen = show(SearchConfigActivity.class, next());
        ListView list = screen.findViewById(R.id.lv_search_devices);
        await(() -> {
            try {
                lamp.advertise("blePid", 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list.getAdapter().getCount() == 1;
        });
        screen.findViewById(R.id.btn_search_add).performClick();
        ShadowActivity.IntentForResult pairing = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchBleWifiConfigActivity.class.getName(), pairing.intent.getComponent().getClassName());
        SearchBleWifiConfigActivity wifi = show(SearchBleWifiConfigActivity.class, pairing.intent);
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("Lamp-AP");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("secret7");
        wifi.findViewById(R.id.btn_wifi_next).performClick();
        await(wifi::isFinishing);
        assertEquals(home, cloud.store().deviceByUuid("blewifi00007").homeId);
        // The chosen password is stored under the key "TY_WIFI_PASSWD" followed by the SSID, here
        // "Lamp-AP".
        assertEquals("secret7", PreferenceStore2.getString2("TY_WIFI_PASSWDLamp-AP"));
        shadowOf(screen).receiveResult(pairing.intent, Activity.RESULT_OK, shadowOf(wifi).getResultIntent());
        assertEquals(BindSuccessActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void elevenFoundDevicesAreAllListedThoughTheirSlotsRunOut() throws Exception {
        // Opened with an empty intent, so no search finds anything and only the rows fed below
        // appear.
        SearchConfigActivity screen = show(SearchConfigActivity.class, new Intent());
        // The presenter is private, so it is read by reflection under the field name "presenter",
        // and renaming the field breaks this test.
        SearchConfigPresenter presenter = ReflectionHelpers.getField(screen, "presenter");
        // Eleven beans, each with its own id and name, are passed straight to the method that
        // places a found device. Every one must still get a row even after the field's placement
        // slots run out.
        for (int i = 0; i < 11; i++) {
            DeviceScanConfigBean bean = new DeviceScanConfigBean();
            bean.setDeviceConfigId("dev" + i);
            bean.setDeviceConfigName("Lamp " + i);
            presenter.buildAndShowRect(bean);
        }
        ListView list = screen.findViewById(R.id.lv_search_devices);
        await(() -> list.getAdapter().getCount() == 11);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void withNothingFoundTheWifiTipLeadsToTheWifiChoiceAndTheSearchTimesOut() throws Exception {
        SearchConfigActivity screen = show(SearchConfigActivity.class, new Intent());
        TextView tip = screen.findViewById(R.id.tv_search_tip);
        // Once 11 s of looper time pass with nothing found, the tip changes to the Wi-Fi hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(screen.getString(R.string.ble_search_wifi_tip), tip.getText().toString());
        tip.performClick();
        ShadowActivity.IntentForResult wifi = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WifiChooseActivity.class.getName(), wifi.intent.getComponent().getClassName());
        // A RESULT_OK with "ssid" and "password" extras stands in for the Wi-Fi choice screen's
        // answer, which starts the Wi-Fi search.
        shadowOf(screen).receiveResult(wifi.intent, Activity.RESULT_OK,
                new Intent().putExtra("ssid", "Home-AP").putExtra("password", "secret"));
        // Starting the Wi-Fi search clears the tip.
        assertEquals("", tip.getText().toString());
        // 80 s more makes 91 s in total from opening, just past the 90 s search limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        assertEquals(screen.getString(R.string.ble_search_timeout), tip.getText().toString());
    }

    @Test
    public void aSearchThatTimesOutHandsTheHomesGatewayNoFurtherToken() throws Exception {
        // A gateway already in the home, with devAttribute set to 0x8, before the home screen
        // loads the home's devices.
        cloud.store().addDevice(home, "fp-gw-1", "Router gateway", "gwPid").devAttribute = 0x8;
        List<String> handed = new CopyOnWriteArrayList<>();
        // Each time the search hands a gateway a token, its id is appended here; the list is a
        // copy-on-write list, since the handler may run on another thread.
        LanGatewayHost.serve((gwId, token) -> handed.add(gwId));
        FamilyHomeActivity main = show(FamilyHomeActivity.class, new Intent());
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("fp-gw-1") != null);
        ActivatorEntranceActivity entrance = HomeAddDevice.openEntrance(main, this::show);
        entrance.findViewById(com.tuya.smart.activator.entrance.R.id.btn_auto_search).performClick();
        SearchConfigActivity screen = show(SearchConfigActivity.class, next());
        // The first hand-off marks that the search has started using the gateway.
        await(() -> !handed.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count taken one second after the first hand-off is the baseline; any hand-off after
        // the 90 s timeout would raise it.
        int before = handed.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        TextView tip = screen.findViewById(R.id.tv_search_tip);
        assertEquals(screen.getString(R.string.ble_search_timeout), tip.getText().toString());
        assertEquals(before, handed.size());
    }

    /**
     * From the home screen's "+": the auto search of a home with an online gateway hands the gateway the token (free
     * pass), and a lamp that joins through it is found; the search screen opens and lists it.
     */
    private SearchConfigActivity searchFreePass(int finds) throws Exception {
        // Same home gateway as above, but the token handler now plays a lamp joining through it:
        // it adds "fp-lamp-1" and marks it activated under characters 2 through 9 of the token.
        cloud.store().addDevice(home, "fp-gw-1", "Router gateway", "gwPid").devAttribute = 0x8;
        LanGatewayHost.serve((gwId, token) -> {
            // The guard adds the lamp only once, even if the gateway is handed tokens repeatedly.
            if (!cloud.store().hasDevice("fp-lamp-1")) {
                cloud.store().addDevice(home, "fp-lamp-1", "Porch lamp", "wifiPid");
                cloud.store().markActivated(token.substring(2, 10), "fp-lamp-1");
            }
        });
        FamilyHomeActivity main = show(FamilyHomeActivity.class, new Intent());
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("fp-gw-1") != null);
        ActivatorEntranceActivity entrance = HomeAddDevice.openEntrance(main, this::show);
        entrance.findViewById(com.tuya.smart.activator.entrance.R.id.btn_auto_search).performClick();
        SearchConfigActivity screen = show(SearchConfigActivity.class, next());
        ListView list = screen.findViewById(R.id.lv_search_devices);
        await(() -> {
            try {
                if (finds > 1) {
                    device.advertise("blePid", 0);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list.getAdapter().getCount() >= finds;
        });
        return screen;
    }

    @Test
    public void aLampFoundThroughTheGatewayIsAddedIntoTheHome() throws Exception {
        SearchConfigActivity screen = searchFreePass(1);
        ListView list = screen.findViewById(R.id.lv_search_devices);
        assertEquals(Set.of("Porch lamp"), names(list.getAdapter()));
        screen.findViewById(R.id.btn_search_add).performClick();
        Intent[] opened = new Intent[1];
        // Assigning inside the condition keeps the first non-null start; the one-element array
        // lets the lambda store it.
        await(() -> (opened[0] = next()) != null);
        assertEquals(BindSuccessActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(home, cloud.store().device("fp-lamp-1").homeId);
        assertEquals("Porch lamp", TuyaHomeSdk.getDataInstance().getDeviceBean("fp-lamp-1").getName());
    }

    @Test
    public void aLampFoundThroughTheGatewayAndTappedInTheFoundListIsAddedIntoTheHome() throws Exception {
        SearchConfigActivity screen = searchFreePass(2);
        screen.findViewById(R.id.btn_search_add).performClick();
        ScanConfigFindDeviceActivity found = show(ScanConfigFindDeviceActivity.class, next());
        ListView list = found.findViewById(R.id.lv_config_devices);
        // Rows may come in either order, so the index of "Porch lamp" is chosen by its text.
        shadowOf(list).performItemClick("Porch lamp".equals(list.getAdapter().getItem(0)) ? 0 : 1);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next()) != null);
        assertEquals(BindSuccessActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(home, cloud.store().device("fp-lamp-1").homeId);
        assertEquals("Porch lamp", TuyaHomeSdk.getDataInstance().getDeviceBean("fp-lamp-1").getName());
    }
}
