/*
 * Covers EZ Wi-Fi pairing with Robolectric. It checks the full path from a category code to a
 * device placed in a room, the two ways a category with several link modes reaches the choose
 * Wi-Fi screen (a single reset page, or paged lead steps), and a device that never joins. start()
 * signs in, adds the room the bind-success page offers, and waits until the home is current and
 * its details are loaded. WifiConfigHost receives the mode, network name, password and token the
 * app hands over. A handler that registers the device in the cloud lets the progress screen
 * finish, while one that does not leaves it to end on failure. Screens opened with show are closed
 * in stop().
 */
package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.device.WifiConfigHost;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.entrance.TuyaConfigManagerImpl;
import com.tuya.smart.activator.guide.api.bean.CategoryDisplayBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.LinkModeBean;
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.activator.ui.body.ui.adapter.ResetFragmentAdapter;
import com.tuya.smart.activator.ui.body.ui.fragment.NoTitleWebViewFragment;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.DeviceBindNavigator;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * EZ Wi-Fi pairing from the add-device entry (TuyaConfigManagerImpl -> pairing service): category with the
 * EZ link mode -> choose Wi-Fi screen
 * (name, password, the home's token) -> progress screen, whose presenter runs the EZ activation;
 * the device joins through the Wi-Fi hand-over and the screen reaches its last step; the bind-success page
 * then lists it and moves it into the room tapped there.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiEzPairingTest {
    private CloudStandIn cloud;
    private long home;
    /**
     * The only room in the home; the success page lists it as "Living (0)" before any device is
     * put in it.
     */
    private long room;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Home");
        room = cloud.store().addRoom(home, "Living", null);
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Login loads the homes asynchronously, so this waits until the cloud's home is the
        // current one.
        await(() -> family.getCurrentHomeId() == home);
        boolean[] loaded = new boolean[1];
        // Loads the home's details into the SDK before any screen opens. onError leaves loaded
        // false, so the wait then runs its full length.
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        await(() -> loaded[0]);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            // Each controller is taken through pause, stop and destroy before the cloud stops.
            screen.pause().stop().destroy();
        }
        // Clearing the handler keeps this test's device from answering in a later test.
        WifiConfigHost.listen(null);
        cloud.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 1000 rounds of 50 ms of looper time and 10 ms of real sleep: about 50 s of
        // looper time and 10 s of wall time. On timeout it returns, and the next assertion reports
        // the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts at the add-device entry: a category code -> the cloud's category -> the pairing service. */
    @Test
    public void anEzDeviceJoinsTheHomeFromTheChooseWifiScreenAndTheChosenRoom() throws Exception {
        List<String> received = new ArrayList<>();
        // Plays the device. It records the mode, network name and password, registers wifiEz9
        // under product wifiPid in the home, and marks it activated under characters 2 through 9
        // of the token.
        WifiConfigHost.listen((mode, ssid, password, token) -> {
            received.add(mode + " " + ssid + " " + password);
            cloud.store().addDevice(home, "wifiEz9", "Lamp", "wifiPid");
            cloud.store().markActivated(token.substring(2, 10), "wifiEz9");
        });
        // With EZ as the category's link mode, startCategoryConfig with code dj must open the
        // choose Wi-Fi screen directly.
        cloud.categories.add("Lighting", "Lamps", "Lamp", "dj", ConfigModeEnum.EZ.getType());
        Activity addDevice = show(Activity.class, new Intent());
        TuyaConfigManagerImpl.getInstance().startCategoryConfig(addDevice, "dj", null);
        Intent[] chosen = new Intent[1];
        await(() -> (chosen[0] = next()) != null);
        Intent intent = chosen[0];
        assertEquals(WifiChooseActivity.class.getName(), intent.getComponent().getClassName());
        WifiChooseActivity choose = show(WifiChooseActivity.class, intent);
        ((EditText) choose.findViewById(R.id.et_wifi_ssid)).setText("HomeNet");
        ((EditText) choose.findViewById(R.id.et_wifi_password)).setText("secret-pw");
        choose.findViewById(R.id.btn_wifi_next).performClick();
        Intent[] progress = new Intent[1];
        await(() -> (progress[0] = next()) != null);
        assertEquals(DeviceActivatorActivity.class.getName(), progress[0].getComponent().getClassName());
        DeviceActivatorActivity activator = show(DeviceActivatorActivity.class, progress[0]);
        // Step 3 is the last step, reached once the cloud reports wifiEz9 activated.
        await(() -> activator.getCurrentStep() == 3);
        assertEquals(3, activator.getCurrentStep());
        // The app handed the device the TY_EZ mode together with the network name and password
        // typed in.
        assertEquals(List.of("TY_EZ HomeNet secret-pw"), received);
        assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean("wifiEz9"));

        // After the last step, the progress screen starts the bind-success page.
        Intent success = next();
        assertEquals(BindSuccessActivity.class.getName(), success.getComponent().getClassName());
        BindSuccessActivity page = show(BindSuccessActivity.class, success);
        ListView rooms = page.findViewById(R.id.lv_bind_rooms);
        assertEquals("Lamp", ((ListView) page.findViewById(R.id.lv_bind_devices)).getAdapter().getItem(0));
        // Each room row shows how many devices are assigned to it: none at first, one after the
        // tap.
        assertEquals("Living (0)", rooms.getAdapter().getItem(0));
        rooms.performItemClick(null, 0, 0);
        assertEquals("Living (1)", rooms.getAdapter().getItem(0));
        // Done finishes the page and, on the cloud, moves the device into the tapped room.
        page.findViewById(R.id.btn_bind_done).performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("wifiEz9", cloud.store().devicesOfRoom(room).get(0).devId);
    }

    @Test
    public void aCategoryWithSeveralLinkModesGoesThroughTheResetPageToTheChooseWifiScreen() throws Exception {
        CategoryLevelThirdBean lamp = new CategoryLevelThirdBean();
        // With EZ, AP and BLE listed and no lead steps, navigateToConfig opens the reset page.
        lamp.setLinkModeTypes(Arrays.asList(ConfigModeEnum.EZ.getType(), ConfigModeEnum.AP.getType(),
                ConfigModeEnum.BLE.getType()));
        CategoryDisplayBean display = new CategoryDisplayBean();
        // The display's EZ texts become the reset page's tip and button label.
        display.setEzTip("Hold the switch 5 s");
        display.setEzAddBtText("It blinks fast");
        display.setEzTipConfirm("");
        // The help page is loaded from the cloud's url into a web view fragment whose toolbar is
        // hidden.
        display.setEzHelpUrl(cloud.url() + "/help/ez");
        lamp.setDisplay(display);
        // Navigating from the application context records the start, so next() can pop it.
        DeviceBindNavigator.INSTANCE.navigateToConfig(RuntimeEnvironment.getApplication(), lamp, null, false, -1);
        Intent intent = next();
        assertEquals(DeviceResetActivity.class.getName(), intent.getComponent().getClassName());
        DeviceResetActivity reset = show(DeviceResetActivity.class, intent);
        assertEquals("Hold the switch 5 s", ((TextView) reset.findViewById(R.id.tv_reset_tip)).getText().toString());
        assertEquals("It blinks fast", ((Button) reset.findViewById(R.id.btn_reset_next)).getText().toString());
        NoTitleWebViewFragment help = (NoTitleWebViewFragment) reset.getSupportFragmentManager()
                .findFragmentById(R.id.reset_help_container);
        assertEquals(View.GONE, help.getToolBar().getVisibility());
        assertEquals(cloud.url() + "/help/ez", shadowOf((WebView) help.requireView().findViewById(R.id.jsbridge_webview))
                .getLastLoadedUrl());
        reset.findViewById(R.id.btn_reset_next).performClick();
        intent = next();
        assertEquals(WifiChooseActivity.class.getName(), intent.getComponent().getClassName());
        // The choose Wi-Fi screen is told to use EZ, and the reset page closes behind it.
        assertEquals(ConfigModeEnum.EZ.getType(), intent.getIntExtra("link_mode", -1));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aCategoryThatLeadsThroughStepsPagesThemAndTheLastStepGoesOn() throws Exception {
        CategoryLevelThirdBean lamp = new CategoryLevelThirdBean();
        lamp.setLinkModeTypes(Arrays.asList(ConfigModeEnum.EZ.getType(), ConfigModeEnum.AP.getType(),
                ConfigModeEnum.BLE.getType()));
        LinkModeBean ez = new LinkModeBean();
        ez.setLinkMode(ConfigModeEnum.EZ.getType());
        // Two empty lead steps for EZ, switched on with setEnableLead, turn the reset page into a
        // pager with two pages.
        ez.setLeadList(Arrays.asList(new LinkModeStepBean(), new LinkModeStepBean()));
        lamp.setLinkModes(Collections.singletonList(ez));
        lamp.setEnableLead(true);
        CategoryDisplayBean display = new CategoryDisplayBean();
        // Only a video url is set, so the first step page shows the video link and the last does
        // not.
        display.setEzVideoUrl(cloud.url() + "/video/ez");
        lamp.setDisplay(display);
        DeviceBindNavigator.INSTANCE.navigateToConfig(RuntimeEnvironment.getApplication(), lamp, null, false, -1);
        DeviceResetActivity reset = show(DeviceResetActivity.class, next());
        ViewPager steps = reset.findViewById(R.id.vp_reset_steps);
        assertEquals(2, steps.getAdapter().getCount());
        // With lead steps, the page-level Next is hidden and each step page has its own buttons.
        assertEquals(View.GONE, reset.findViewById(R.id.btn_reset_next).getVisibility());
        View first = ((ResetFragmentAdapter) steps.getAdapter()).getFragments().get(0).requireView();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_reset_step_video).getVisibility());
        // The first step has no previous button.
        assertEquals(View.GONE, first.findViewById(R.id.btn_reset_step_previous).getVisibility());
        first.findViewById(R.id.btn_reset_step_next).performClick();
        // Idles the looper so the pager's page change has run before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, steps.getCurrentItem());
        View last = ((ResetFragmentAdapter) steps.getAdapter()).getFragments().get(1).requireView();
        assertEquals(View.GONE, last.findViewById(R.id.tv_reset_step_video).getVisibility());
        // Next on the last step leaves the pager and opens the choose Wi-Fi screen in EZ mode.
        last.findViewById(R.id.btn_reset_step_next).performClick();
        Intent intent = next();
        assertEquals(WifiChooseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ConfigModeEnum.EZ.getType(), intent.getIntExtra("link_mode", -1));
    }

    @Test
    public void anEzDeviceThatNeverJoinsEndsOnTheFailurePage() throws Exception {
        String[] sent = new String[1];
        // This handler never registers a device, so activation cannot complete.
        WifiConfigHost.listen((mode, ssid, password, token) -> sent[0] = ssid + " " + password);
        // A pairing token for the home from the cloud's store; the progress screen is started
        // directly, with region, token and secret joined into one string.
        CloudStore.PairingToken token = cloud.store().pairingToken(home);
        DeviceActivatorActivity.Companion.actionStart(show(Activity.class, new Intent()), "HomeNet", "secret-pw",
                token.region + token.token + token.secret, null, ConfigModeEnum.EZ);
        DeviceActivatorActivity activator = show(DeviceActivatorActivity.class, next());
        await(() -> sent[0] != null);
        assertEquals("HomeNet secret-pw", sent[0]);
        // Advances 125 s of main-looper time with no device joining; after that the screen is at
        // step -1 and finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals(-1, activator.getCurrentStep());
        assertTrue(activator.isFinishing());
    }
}
