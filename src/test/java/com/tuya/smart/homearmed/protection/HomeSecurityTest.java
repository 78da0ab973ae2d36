/*
 * Runs the home security feature end to end under Robolectric, against a cloud started fresh for
 * each test. Tests seed modes, alarms, contacts and devices through SecurityCloud, then read back
 * what the screens wrote. signIn points the network layer at the cloud and logs a user in. Every
 * screen opened through launch is recorded so closeScreensAndStopCloud can drain the main looper,
 * close the screens and reset the shared singletons (MQTT channel, device cache, family service)
 * before the next test. await polls a condition, idling the main looper between short sleeps so
 * work on other threads can finish and its posted results run.
 */
package com.tuya.smart.homearmed.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.SecurityCloud;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.SecurityAlertManager;
import com.tuya.smart.common.light.SecurityDeviceCache;
import com.tuya.smart.common.light.SecurityProtocolDispatcher;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homearmed.camera.SecurityCamerasActivity;
import com.tuya.smart.homearmed.camera.adapter.CameraAdapter;
import com.tuya.smart.homearmed.camera.adapter.CameraViewHolder;
import com.tuya.smart.homearmed.camera.proxy.bean.HomeSecurityMutilCamera;
import com.tuya.smart.homearmed.camera.proxy.widget.HomeSecurityMultiCameraVideoView;
import com.tuya.smart.camera.middleware.p2p.StandInCameraP2P;
import com.tuya.smart.homearmed.protection.dialog.CallEmergencyDialog;
import com.tuya.smart.homearmed.protection.dialog.ProtectionSosDialog;
import com.tuya.smart.homepage.security.SecurityStateService;
import com.tuya.smart.homepage.security.api.AbsSecurityService;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home security: the home page's armed state, the alarm that opens the security screen, mode switch, contacts. */
@RunWith(RobolectricTestRunner.class)
public class HomeSecurityTest {

    /**
     * Home id used by the tests that open the security screen directly through screen(); those
     * tests never add it to the cloud store and only seed security data under it.
     */
    private static final long HOME = 77L;

    private CloudStandIn cloud;
    /**
     * A view of this test's cloud, used both to seed security data and to check what the screens
     * saved.
     */
    private SecurityCloud security;
    /**
     * Every controller a test builds; the teardown closes only the controllers listed here.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        cloud = CloudStandIn.start(0);
        security = SecurityCloud.of(cloud);
        // Must come before login and before any screen starts, so every request goes to this
        // test's cloud.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        // With uid and sid set, the SDK treats a user as signed in, so screens that need a session
        // load their data.
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // The home page's data outlives a test: an earlier test's home would load, with its armed state, before this one's.
        FamilyHomeDataManager.getInstance().setHomeId(0);
    }

    @After
    public void closeScreensAndStopCloud() throws InterruptedException {
        // Lets the screens' requests answer before the screens close, so none answers in a later test.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Closes the screens in lifecycle order; a controller a test already paused, as in the
        // mode test, goes straight on to stop.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
        // The MQTT channel the screen connected is closed, so later tests start without it.
        MqttStandIn.shared().reset();
        SecurityDeviceCache.getInstance().clear();
        // The family service of this test's app leaves the SDK's home listeners, so later tests do not reach it.
        ServiceLocator3.getService(AbsFamilyService.class.getName()).onDestroy();
    }

    /**
     * Gives up after 1000 rounds of 20 ms, about 20 seconds, without failing; the assertion after
     * the call then reports the timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs the tasks posted by the change that met the condition, so the
        // assertions see the settled views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the full setup (create, start, resume, visible) and returns the activity.
     */
    private <A extends FragmentActivity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        // Listed before setup, so the teardown still closes the controller if setup throws.
        started.add(controller);
        return controller.setup().get();
    }

    /** The home page's presenter, on the home screen of the app's start. */
    private HomeListPresenter homePage() throws Exception {
        FamilyHomeActivity home = launch(FamilyHomeActivity.class, null);
        NormalHomepageFragment page = find(home.getSupportFragmentManager().getFragments());
        assertNotNull(page);
        java.lang.reflect.Field field = NormalHomepageFragment.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        return (HomeListPresenter) field.get(page);
    }

    /**
     * Depth-first over each fragment and then its child fragments; returns the first match, or
     * null when none is found at any depth.
     */
    private static NormalHomepageFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof NormalHomepageFragment) {
                return (NormalHomepageFragment) f;
            }
            NormalHomepageFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The started screens that are the security screen, taken off the started list. */
    private static List<Intent> securityScreensStarted() {
        List<Intent> out = new ArrayList<>();
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (HomeSecurityActivity.class.getName().equals(next.getComponent().getClassName())) {
                out.add(next);
            }
        }
        return out;
    }

    @Test
    public void homePageShowsTheArmedStateAndItsTapOpensSecurity() throws Exception {
        long home = cloud.store().addHome("Home");
        security.setMode(home, "away");
        FamilyHomeActivity main = launch(FamilyHomeActivity.class, null);
        TextView strip = main.findViewById(com.tuya.smart.homepage.R.id.homepage_security_tv);
        await(() -> strip.getVisibility() == View.VISIBLE);
        assertEquals("Security: armed", strip.getText().toString());
        SecurityStateService state = ServiceLocator3.getService(AbsSecurityService.class.getName());
        assertEquals(0, state.getSecurityState());
        // No open alarm: the load opened nothing.
        assertTrue(securityScreensStarted().isEmpty());

        // The earlier call emptied the queue, so the one intent counted here comes from this tap.
        strip.performClick();
        List<Intent> opened = securityScreensStarted();
        assertEquals(1, opened.size());
        assertEquals(home, opened.get(0).getLongExtra(HomeSecurityActivity.EXTRA_HOME_ID, 0));
    }

    /** Disarmed on the security screen: back on the home page, its strip shows it, and security does not open again. */
    @Test
    public void homePageShowsTheModeSetOnTheSecurityScreen() throws Exception {
        long home = cloud.store().addHome("Home");
        security.setMode(home, "away");
        // Built by hand rather than through launch, so the test keeps the controller and can pause
        // and resume the home page around the security screen.
        ActivityController<FamilyHomeActivity> controller = Robolectric.buildActivity(FamilyHomeActivity.class);
        started.add(controller);
        TextView strip = controller.setup().get().findViewById(com.tuya.smart.homepage.R.id.homepage_security_tv);
        await(() -> "Security: armed".contentEquals(strip.getText()));
        strip.performClick();
        // Pausing stands for leaving the home page. Resuming it later must load the mode again,
        // which is what the strip's final text proves.
        controller.pause();
        // Opens the security screen with the intent the strip's tap queued, so the screen gets the
        // same home id.
        HomeSecurityActivity screen = launch(HomeSecurityActivity.class, securityScreensStarted().get(0));
        TextView mode = screen.findViewById(R.id.homearmed_mode_tv);
        await(() -> "away".contentEquals(mode.getText()));
        screen.findViewById(R.id.homearmed_disarm_btn).performClick();
        await(() -> "disarmed".contentEquals(mode.getText()));
        assertEquals("disarmed", security.mode(home));

        screen.finish();
        controller.resume();
        await(() -> "Security: disarmed".contentEquals(strip.getText()));
        assertEquals("Security: disarmed", strip.getText().toString());
        // Coming back to the home page after disarming must not open the security screen again.
        assertTrue(securityScreensStarted().isEmpty());
    }

    @Test
    public void openAlarmOfTheHomeOpensSecurityOnLoad() throws Exception {
        long home = cloud.store().addHome("Home");
        JSONObject alarm = new JSONObject();
        alarm.put("type", "1");
        alarm.put("typeDesc", "Door open");
        security.alarms(home).add(alarm);
        FamilyHomeActivity main = launch(FamilyHomeActivity.class, null);
        TextView strip = main.findViewById(com.tuya.smart.homepage.R.id.homepage_security_tv);
        List<Intent> opened = new ArrayList<>();
        await(() -> {
            // Each call empties the queue, so intents are collected across polls; otherwise one
            // seen in an earlier poll would be lost before the strip turned visible.
            opened.addAll(securityScreensStarted());
            return !opened.isEmpty() && strip.getVisibility() == View.VISIBLE;
        });
        assertEquals(1, opened.size());
        assertEquals(home, opened.get(0).getLongExtra(HomeSecurityActivity.EXTRA_HOME_ID, 0));
        assertEquals("Security: disarmed", strip.getText().toString());
    }

    private HomeSecurityActivity screen() {
        Intent intent = new Intent().putExtra(HomeSecurityActivity.EXTRA_HOME_ID, HOME);
        return launch(HomeSecurityActivity.class, intent);
    }

    @Test
    public void screenShowsAlarmsAndSwitchesTheMode() throws Exception {
        JSONObject alarm = new JSONObject();
        alarm.put("type", "1");
        alarm.put("typeDesc", "Door open");
        security.alarms(HOME).add(alarm);
        HomeSecurityActivity activity = screen();
        TextView mode = activity.findViewById(R.id.homearmed_mode_tv);
        TextView alarms = activity.findViewById(R.id.homearmed_alarms_tv);
        await(() -> "disarmed".contentEquals(mode.getText()) && alarms.getText().length() > 0);
        assertEquals("disarmed", mode.getText().toString());
        assertEquals("Door open", alarms.getText().toString());

        activity.findViewById(R.id.homearmed_away_btn).performClick();
        await(() -> "away".contentEquals(mode.getText()));
        assertEquals("away", mode.getText().toString());
        assertEquals("away", security.mode(HOME));
    }

    @Test
    public void delayIsSavedForTheCurrentMode() throws Exception {
        HomeSecurityActivity activity = screen();
        TextView delay = activity.findViewById(R.id.homearmed_delay_tv);
        await(() -> "0".contentEquals(delay.getText()));
        ((EditText) activity.findViewById(R.id.homearmed_delay_et)).setText("30");
        activity.findViewById(R.id.homearmed_delay_save_btn).performClick();
        await(() -> "30".contentEquals(delay.getText()));
        assertEquals("30", delay.getText().toString());
        assertEquals(30, security.delay(HOME, "disarmed").getIntValue("delayTime"));
    }

    /** The call dialog, drawn as its window lays it out on a 1080x1920 screen, shows both contacts and Cancel. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void callingAnAlarmContactDialsAndLogsTheCall() throws Exception {
        JSONObject contact = new JSONObject();
        contact.put("name", "Ann");
        contact.put("phone", "5551234");
        contact.put("areaCode", "1");
        security.alarmContacts(HOME).add(contact);
        security.alarmContacts(HOME).add(new JSONObject().fluentPut("name", "Bob").fluentPut("phone", "5559876"));
        HomeSecurityActivity activity = screen();
        activity.findViewById(R.id.homearmed_call_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CallEmergencyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.homepage_security_recycler_view);
        // Lets the RecyclerView lay out its rows before they are drawn and counted.
        shadowOf(Looper.getMainLooper()).idle();
        draw(dialog, "security-call-dialog");
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertShown(row);
            assertShown(row.findViewById(R.id.homepage_item_username_tv));
            assertShown(row.findViewById(R.id.homepage_item_phone_tv));
        }
        assertShown(dialog.findViewById(R.id.homepage_security_dialog_cancel_tv));
        // Looks the row up by adapter position rather than child index, then taps its phone area
        // to select that contact.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homepage_alarm_phone_rl).performClick();
        assertEquals("1-5551234", ((TextView) dialog.findViewById(R.id.homepage_security_phone_tv)).getText().toString());

        dialog.findViewById(R.id.homepage_security_dialog_call_tv).performClick();
        // The dial intent goes to the activity's started queue, not to the dialog.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
        await(() -> !security.operationLogs(HOME).isEmpty());
        assertEquals("5551234", security.operationLogs(HOME).get(0));
    }

    @Test
    public void addedEmergencyContactIsListed() throws Exception {
        HomeSecurityActivity activity = screen();
        ((EditText) activity.findViewById(R.id.homearmed_contact_name_et)).setText("Ann");
        ((EditText) activity.findViewById(R.id.homearmed_contact_phone_et)).setText("5551234");
        activity.findViewById(R.id.homearmed_contact_add_btn).performClick();
        TextView contacts = activity.findViewById(R.id.homearmed_contacts_tv);
        await(() -> contacts.getText().length() > 0);
        assertEquals("Ann 5551234", contacts.getText().toString());
        assertEquals("5551234", security.contacts(HOME).get(0).getString("phone"));
    }

    @Test
    public void securityPushesReachProtocolListenersByTheirType() throws Exception {
        HomeListPresenter presenter = homePage();
        List<String> heard = new ArrayList<>();
        ITuyaProtocolListener listener = listener(ITuyaProtocolListener.class, (m, a) -> heard.add(m));
        SecurityProtocolDispatcher.getInstance().addProtocolListener(listener);
        try {
            assertTrue(presenter.securityApi.handleData(HOME, push("MODE_SWITCH")));
            assertTrue(presenter.securityApi.handleData(HOME, push("no_such_notice")));
            Map<String, Object> other = push("MODE_SWITCH");
            other.put("bizType", "deviceMsg");
            assertFalse(presenter.securityApi.handleData(HOME, other));
            assertEquals(Collections.singletonList("onModeSwitch"), heard);
        } finally {
            // The dispatcher is a singleton, so the listener is removed even when an assertion
            // fails, keeping it out of later tests.
            SecurityProtocolDispatcher.getInstance().removeProtocolListener(listener);
        }
    }

    @Test
    public void liveEventsReachTheScreen() throws Exception {
        // Ties gateway gw-1 to HOME, so only messages from gw-1 count for this screen.
        SecurityDeviceCache.getInstance().setDeviceIds(HOME, Collections.singletonList("gw-1"));
        HomeSecurityActivity activity = screen();
        TextView mode = activity.findViewById(R.id.homearmed_mode_tv);
        TextView ignored = activity.findViewById(R.id.homearmed_ignored_tv);
        await(() -> "disarmed".contentEquals(mode.getText()));

        // The gateway's MQTT message (protocol 702) on devices it ignores; one of a device of another home is dropped.
        JSONObject other = new JSONObject();
        other.put("devId", "gw-other");
        other.put("type", "IGNORE_DEVICE");
        other.put("value", "[\"door-9\"]");
        MqttStandIn.shared().publish(702, "gw-other", other);
        // Idled once, with no polling, because a dropped message changes nothing to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ignored.getText().toString());
        JSONObject data = new JSONObject();
        data.put("devId", "gw-1");
        data.put("type", "IGNORE_DEVICE");
        data.put("value", "[\"door-1\",\"window-2\"]");
        MqttStandIn.shared().publish(702, "gw-1", data);
        shadowOf(Looper.getMainLooper()).idle();
        // The JSON array in value is shown one id per line: ["door-1","window-2"] becomes
        // "door-1\nwindow-2".
        assertEquals("door-1\nwindow-2", ignored.getText().toString());

        // A pushed mode-switch notice: the screen reads the mode again.
        security.setMode(HOME, "away");
        PushAlarmBean alarm = new PushAlarmBean();
        alarm.setDatas(push("MODE_SWITCH"));
        SecurityAlertManager.getInstance().onResult(alarm);
        await(() -> "away".contentEquals(mode.getText()));
        assertEquals("away", mode.getText().toString());
    }

    /** The SOS dialog, drawn as its window lays it out on a 1080x1920 screen, shows its three images to hold. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void holdingTheSosPanicImageSendsThePanicAlarm() throws Exception {
        HomeSecurityActivity activity = screen();
        activity.findViewById(R.id.homearmed_sos_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtectionSosDialog);
        shadowOf(Looper.getMainLooper()).idle();
        draw(dialog, "security-sos-dialog");
        for (int id : new int[]{R.id.protection_sos_panic_iv, R.id.protection_sos_emergency_iv, R.id.protection_sos_fire_iv}) {
            assertShown(dialog.findViewById(id));
        }
        long family = com.tuya.smart.common.light.FamilyPanelNavigator.INSTANCE.getFamilyId();
        View panic = dialog.findViewById(R.id.protection_sos_panic_iv);
        panic.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the looper's clock 3100 ms forward, past the length of the hold, without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
        // The dialog closes once the cloud answers the alarm.
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("SOS", security.alarms(family).get(0).getString("typeDesc"));
    }

    /** A hold that the system cancels, instead of the finger lifting, resets the ring and sends no alarm. */
    @Test
    public void cancelledSosHoldSendsNoAlarm() throws Exception {
        HomeSecurityActivity activity = screen();
        activity.findViewById(R.id.homearmed_sos_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        long family = com.tuya.smart.common.light.FamilyPanelNavigator.INSTANCE.getFamilyId();
        View panic = dialog.findViewById(R.id.protection_sos_panic_iv);
        panic.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        panic.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // The clock is then moved past the hold length, and about a second of real-time polling
        // follows, so an alarm sent by mistake would have reached the cloud before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(dialog.isShowing());
        // The progress ring is hidden again after the cancel.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.protection_sos_panic_cp).getVisibility());
        assertTrue(security.alarms(family).isEmpty());
    }

    /** The gateway dialog, drawn as its window lays it out on a 1080x1920 screen, shows both gateways' names, "Offline" apart from its icon, and OK. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offlineDevicesAndGatewayStatesOfTheHomeAreListed() throws Exception {
        // Two of the four devices are offline: door1 and the gateway gw1. Both are listed as
        // offline, with the door sensor first. The lamp and gw2 stay out of that list.
        long home = cloud.store().addHome("Home");
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "p1");
        cloud.store().addDevice(home, "door1", "Door sensor", "p1").online = false;
        cloud.store().addDevice(home, "gw1", "Hall hub", "p1").online = false;
        cloud.store().addDevice(home, "gw2", "Attic hub", "p1");
        security.gateways(home).addAll(List.of("gw1", "gw2"));
        boolean[] loaded = new boolean[1];
        // Loads the home's details into the SDK before the screen opens, so the screen finds the
        // devices when it starts.
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        await(() -> loaded[0]);
        HomeSecurityActivity activity = launch(HomeSecurityActivity.class,
                new Intent().putExtra(HomeSecurityActivity.EXTRA_HOME_ID, home));
        // Forces a layout at a fixed size so view holders exist for the positions looked up below.
        RecyclerView list = layout(activity.findViewById(R.id.homearmed_offline_rv));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Door sensor", ((com.tuya.smart.homearmed.protection.adapter.AbnormalDeviceViewHolder)
                list.findViewHolderForAdapterPosition(0)).getNameTv().getText().toString());

        // The gateways of the home's location, online ("1") before offline ("0").
        activity.findViewById(R.id.homearmed_gateway_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof com.tuya.smart.homearmed.protection.dialog.GatewayStateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView gateways = dialog.findViewById(R.id.armed_gateway_rv);
        shadowOf(Looper.getMainLooper()).idle();
        draw(dialog, "security-gateway-dialog");
        assertEquals(2, gateways.getChildCount());
        View online = gateways.getChildAt(0);
        View offline = gateways.getChildAt(1);
        assertShown(online.findViewById(R.id.armed_gateway_name_tv));
        assertShown(offline.findViewById(R.id.armed_gateway_name_tv));
        assertShown(dialog.findViewById(R.id.armed_gateway_ok_tv));
        // Online first: gw2, Attic hub, is row 0 even though gw1 comes first in the gateway list.
        assertEquals("Attic hub", ((TextView) online.findViewById(R.id.armed_gateway_name_tv)).getText().toString());
        assertEquals(View.GONE, online.findViewById(R.id.armed_gateway_offline_tv).getVisibility());
        assertEquals("Hall hub", ((TextView) offline.findViewById(R.id.armed_gateway_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.armed_gateway_offline_tv).getVisibility());
        // "Offline" stands apart from its icon
        assertTrue(offline.findViewById(R.id.armed_gateway_offline_tv).getRight() < offline.findViewById(R.id.armed_gateway_offline_iv).getLeft());
        dialog.findViewById(R.id.armed_gateway_ok_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void camerasOfTheHomeShowTheirCoversAndPlayOnTap() throws Exception {
        long home = cloud.store().addHome("Home");
        cloud.store().putProduct("cam", new JSONObject().fluentPut("category", "sp"));
        cloud.store().putProduct("lamp", new JSONObject().fluentPut("category", "dj"));
        cloud.store().addDevice(home, "cam1", "Porch camera", "cam");
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "lamp");
        security.covers.put("cam1", "http://127.0.0.1/cover-cam1.png");
        boolean[] loaded = new boolean[1];
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        await(() -> loaded[0]);
        HomeSecurityActivity activity = launch(HomeSecurityActivity.class,
                new Intent().putExtra(HomeSecurityActivity.EXTRA_HOME_ID, home));
        activity.findViewById(R.id.homearmed_cameras_btn).performClick();
        SecurityCamerasActivity cameras = launch(SecurityCamerasActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView grid = cameras.findViewById(R.id.homearmed_cameras_rv);
        CameraAdapter adapter = (CameraAdapter) grid.getAdapter();
        // The cover arrives after the grid first binds, so the test waits for it before counting
        // cells.
        await(() -> adapter.getCameras().get(0).getCoverUrl() != null);
        assertEquals(1, adapter.getItemCount());
        assertEquals("http://127.0.0.1/cover-cam1.png", adapter.getCameras().get(0).getCoverUrl().toString());
        CameraViewHolder cell = (CameraViewHolder) layout(grid).findViewHolderForAdapterPosition(0);
        assertEquals("Porch camera", cell.getTvName().getText().toString());

        cell.getSdvCameraBackground().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Lays the grid out again and looks the holder up afresh, so the assertions see the cell
        // as bound after the tap.
        cell = (CameraViewHolder) layout(grid).findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, cell.getMcvCameraVideo().getVisibility());
        assertEquals(View.GONE, cell.getIvPlay().getVisibility());
    }

    /** A grid cell bound again to another camera gets a session of that camera, not the one of the camera before. */
    @Test
    public void cellBoundToAnotherCameraUsesThatCamerasSession() throws Exception {
        // Binds one cell to cam1 and then cam2, fetching after each bind. The private field p2p,
        // read by reflection, must hold a session for cam2, the last camera bound.
        HomeSecurityMultiCameraVideoView cell = new HomeSecurityMultiCameraVideoView(org.robolectric.RuntimeEnvironment.getApplication());
        for (String devId : new String[]{"cam1", "cam2"}) {
            com.tuya.smart.sdk.bean.DeviceBean device = new com.tuya.smart.sdk.bean.DeviceBean();
            device.setDevId(devId);
            HomeSecurityMutilCamera camera = new HomeSecurityMutilCamera();
            camera.setDeviceBean(device);
            cell.initData(camera);
            cell.prepareFetchData();
        }
        java.lang.reflect.Field session = HomeSecurityMultiCameraVideoView.class.getDeclaredField("p2p");
        session.setAccessible(true);
        assertEquals("cam2", ((StandInCameraP2P) session.get(cell)).getDevId());
    }

    /** Saves the dialog's window, as the window laid it out, to target/NAME.png. */
    static void draw(Dialog dialog, String name) throws java.io.IOException {
        View window = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of 0, so a window that has not been laid
        // out still yields a 1x1 image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, window.getWidth()),
                Math.max(1, window.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        // Written relative to the working directory; the write throws IOException if target does
        // not exist there.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void assertShown(View view) {
        // The failure message gives the view and its size, so a view laid out at 0x0 shows up in
        // the report.
        assertTrue(view + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * Fixed 480x800 px measure and layout, used where the list is not yet laid out at a known
     * size.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A listener of the given type that hands each call (method name, arguments) to calls. */
    private static <T> T listener(Class<T> type, java.util.function.BiConsumer<String, Object[]> calls) {
        // equals, hashCode and toString are answered by identity, so the dispatcher can store and
        // remove the proxy in its collections. Every other call is reported and returns null,
        // which only suits methods returning void or an object; a primitive return would fail to
        // unbox.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                case "equals":
                    return p == a[0];
                case "hashCode":
                    return System.identityHashCode(p);
                case "toString":
                    return type.getSimpleName();
                default:
                    calls.accept(m.getName(), a);
                    return null;
            }
        }));
    }

    /**
     * Shaped like a security alert push, with bizType securityAlertMsg and data {type}. Tests
     * change bizType to check that other kinds of message are not handled.
     */
    private static Map<String, Object> push(String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("bizType", "securityAlertMsg");
        data.put("data", Collections.singletonMap("type", type));
        return data;
    }

}
