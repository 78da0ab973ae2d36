/*
 * Robolectric tests drive the camera settings screens against a cloud served by CloudStandIn,
 * started anew for each test, with each camera seeded in the SDK's product and device caches and
 * usually in the cloud store too. The static helpers seed a camera, open the settings list through
 * DeviceNavigator.openPanelMore, and poll the main looper until the wanted row appears. They tap a
 * row by laying out the RecyclerView and clicking its view holder, then hand back the intent that
 * was started. Each test builds the next screen from that intent, checks which rows are checked,
 * taps, idles the looper, and checks the new rows, the loading flag and, in some tests, the cloud
 * store and device cache. The fields controller, started and cloud carry each test's screens and
 * cloud to tearDown, which needs startCloud to have run first.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CameraCloudApis;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.OtaCloudApis;
import com.syteno.cloud.ResourceShareCloud;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.whitepanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.common.light.CameraNotifier;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.AccessoryListTest;
import com.tuya.smart.light.manage.mvp.AccessoryFragment;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Camera settings screens: rows built from the camera's data points, a tapped row set on the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsJobTest {

    /**
     * The screen under test. tearDown destroys whatever it holds last, so a test that replaces it
     * destroys the old one first, as at 370 and 544.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Built in startCloud before every test and stopped in tearDown, so no device, home or setting
     * carries over between tests.
     */
    private CloudStandIn cloud;
    /**
     * Screens built from the home screen, in start order; closeHome destroys them all and resets
     * the family service's home.
     */
    private final List<ActivityController<?>> started = new java.util.ArrayList<>();

    @Before
    public void startCloud() {
        // The cloud starts before any helper runs, because the helpers write into its store.
        cloud = CloudStandIn.start(0);
        // Points the network layer at this cloud, so every request the screens make is answered by
        // its store.
        TuyaSmartNetWork.setApiUrl(cloud.url());
    }

    @After
    public void tearDown() throws InterruptedException {
        // Stays null for tests that only use openFromSettings, which destroys its own list.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Home-started screens are closed before the cloud stops, so the family reset in closeHome
        // still runs against a live cloud.
        closeHome(started);
        if (cloud != null) {
            cloud.stop();
        }
    }

    /** A camera whose product has these data points (code -> id) and whose dps hold these values (by id). */
    public static void addCamera(String devId, String[][] codeIds, Map<String, Object> dps) {
        // The schema map is keyed by dp id, codeId[1]. A repeated id keeps only its last
        // SchemaBean.
        Map<String, SchemaBean> schema = new HashMap<>();
        // Each entry is {code, id} or {code, id, property}. For example {"ipc_video_layout",
        // "170", "{\"type\":\"enum\",...}"} gives a bean with code ipc_video_layout, id 170 and
        // that JSON as its property.
        for (String[] codeId : codeIds) {
            SchemaBean s = new SchemaBean();
            s.setCode(codeId[0]);
            s.setId(codeId[1]);
            // The property is optional; a two-element entry leaves it unset.
            if (codeId.length > 2) {
                s.setProperty(codeId[2]);
            }
            schema.put(codeId[1], s);
        }
        ProductBean.SchemaInfoBean info = new ProductBean.SchemaInfoBean();
        info.setSchemaMap(schema);
        ProductBean product = new ProductBean();
        // The product id "p-" + devId links the cached device at 123 to this product, and the
        // cloud overload at 132 reuses it.
        product.setId("p-" + devId);
        product.setSchemaInfo(info);
        // The product is cached before the device that names it, so the device's schema can be
        // found as soon as the device is there.
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId(devId);
        cam.setName("Camera");
        cam.setProductId("p-" + devId);
        cam.setCloudOnline(true);
        cam.setDps(dps);
        TuyaDevListCacheManager.getInstance().addDev(cam);
    }

    /** The same camera, also in the cloud stand-in (a home of its own), which keeps what is set on it and reports it. */
    public static void addCamera(CloudStandIn cloud, String devId, String[][] codeIds, Map<String, Object> dps) {
        addCamera(devId, codeIds, dps);
        // Every call adds a new home named "Home". The cloud device starts with the same dps as
        // the cached one, so values set through the cloud begin from the same state.
        cloud.store().addDevice(cloud.store().addHome("Home"), devId, "Camera", "p-" + devId).dps.putAll(dps);
    }

    /**
     * From the home screen, as a user: the signed-in user's home in the cloud holds the camera (its product: the native
     * panel uiName and these points, code -> id [-> schema property]; its values by id); the manage tab lists it and a
     * tap on its row opens its panel: the intent started. The home screen joins started.
     */
    public static Intent tapInManageTab(CloudStandIn cloud, List<ActivityController<?>> started, String devId, String uiName,
                                        String[][] codeIds, Map<String, Object> dps) throws InterruptedException {
        // Passes an empty skills map, so the cloud device has no extra skills.
        return tapInManageTab(cloud, started, devId, uiName, codeIds, dps, Map.of());
    }

    /** The same, the cloud's camera having these skills (e.g. its "p2pType"). */
    public static Intent tapInManageTab(CloudStandIn cloud, List<ActivityController<?>> started, String devId, String uiName,
                                        String[][] codeIds, Map<String, Object> dps, Map<String, Object> skills) throws InterruptedException {
        // Repeated here because this static helper may be given a cloud other than the field's.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        // The user is marked signed in before the home screen is built, so the family service
        // loads this user's homes from the cloud.
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // Same code -> id [-> property] layout as addCamera, but as JSON keyed by id. A missing
        // third element is stored as a null property.
        JSONObject schema = new JSONObject();
        for (String[] codeId : codeIds) {
            schema.put(codeId[1], new JSONObject().fluentPut("id", codeId[1]).fluentPut("code", codeId[0])
                    .fluentPut("property", codeId.length > 2 ? codeId[2] : null));
        }
        // uiName is joined into the JSON text as it is, so it must not hold a quote or a
        // backslash.
        cloud.store().putProduct("p-" + devId, JSON.parseObject("{\"category\":\"sp\",\"productType\":1,\"uiInfo\":{\"type\":\"NA\",\"name\":\""
                + uiName + "\"}}").fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schema)));
        long home = cloud.store().addHome("Home");
        // The cloud device is named "Porch", which is the text the list search at 177 and 181
        // looks for.
        cloud.store().addDevice(home, devId, "Porch", "p-" + devId).dps.putAll(dps);
        cloud.store().device(devId).skills.putAll(skills);
        // Placing the device in room "Hall" of the new home is what lets it be listed under that
        // home.
        cloud.store().saveRelation(devId, CloudStore.TYPE_DEVICE, cloud.store().addRoom(home, "Hall", null), CloudStore.TYPE_ROOM, 1);
        // setup() runs create, start and resume. Adding the screen to started lets closeHome
        // destroy it at the end.
        ActivityController<FamilyHomeActivity> main = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        started.add(main);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Blocks until the family service has switched to the new home. Otherwise the list could
        // belong to another home.
        waitFor(() -> family.getCurrentHomeId() == home);
        // Tab index 3 is the one whose fragment AccessoryListTest.page finds at 169.
        com.tuya.smart.scene.SceneTestBase.clickTab(main.get(), 3);
        waitFor(() -> AccessoryListTest.page(main.get().getSupportFragmentManager()) != null);
        AccessoryFragment page = AccessoryListTest.page(main.get().getSupportFragmentManager());
        // Asks the presenter for a fresh list rather than relying on the first load.
        page.mPresenter.refreshList();
        RecyclerView list = page.mRecycler;
        waitFor(() -> {
            // The RecyclerView only creates child views when it is laid out, so every poll
            // measures and lays it out at 1000x2000 before reading the texts.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            return LightsTestBase.texts(list).contains("Porch");
        });
        // Drops intents started earlier, so the one returned comes from the row tap alone.
        shadowOf(main.get()).clearNextStartedActivities();
        // Clicks every child whose texts contain "Porch". If none matches, nothing is clicked and
        // 185 returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LightsTestBase.texts(list.getChildAt(i)).contains("Porch")) {
                list.getChildAt(i).performClick();
            }
        }
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Closes the screens started from the home screen; the family service forgets its home, as LightsTestBase does. */
    public static void closeHome(List<ActivityController<?>> started) throws InterruptedException {
        // Destroyed in the order they were started. The list is not cleared here.
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        // With no home-started screens, there is no pending work to settle and no home to reset.
        if (!started.isEmpty()) {
            LightsTestBase.settle();
            ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 250 polls of 20 ms each, which is 5000 ms. The condition is checked before each
        // sleep, so a condition that already holds returns at once.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is evaluated once more here, so a supplier with side effects, like the
        // layout one at 173, runs again. If it is still false, the assertion fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** Taps a row of the settings list as the user would. */
    public static void tapRow(RecyclerView rv, int position) {
        // Runs pending adapter updates first, so the layout below sees the current rows.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and then laying out at 1080x1920 makes sure a view holder exists for the
        // position. An unknown position such as -1 has no holder, and the click then throws.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the camera's settings list (route camera_panel_more), taps the row with this title: the screen it opens. */
    public static Intent openFromSettings(String devId, int titleRes) {
        // A title-based row's id is its string resource id written in decimal, as at 276 and 342.
        return openFromSettings(devId, String.valueOf(titleRes));
    }

    /** Opens the camera's settings list, taps the row with this id: the screen it opens. */
    public static Intent openFromSettings(String devId, String rowId) {
        // A bare Activity only serves to capture the intent openPanelMore starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openPanelMore(home, devId);
        ActivityController<CameraSettingActivity> list = Robolectric.buildActivity(CameraSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity settings = list.get();
        int row = -1;
        // Polls every 20 ms for up to 250 rounds until the row appears. If it never appears, row
        // stays -1 and tapRow throws.
        for (int wait = 0; row < 0 && wait < 250; wait++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // There is no break, so when several rows share the id, the last one is tapped.
            for (int i = 0; i < settings.items.size(); i++) {
                if (rowId.equals(settings.items.get(i).getId())) {
                    row = i;
                }
            }
        }
        tapRow(settings.rv, row);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        // The list is destroyed before returning; the caller builds the opened screen from the
        // intent.
        list.pause().stop().destroy();
        return opened;
    }

    /**
     * Matches by suffix, so "low_power" finds a CheckItem whose id ends with it. Non-check rows
     * are skipped.
     */
    private static boolean checked(List<IDisplayableItem> rows, String idEnd) {
        for (IDisplayableItem row : rows) {
            if (row instanceof CheckItem && ((CheckItem) row).getId().endsWith(idEnd)) {
                return ((CheckItem) row).isChecked();
            }
        }
        // A missing row fails the test outright instead of reading as unchecked.
        throw new AssertionError("no row " + idEnd);
    }

    /** C10 settings list (route camera_panel_more) -> C18 work mode: the camera's rows are listed; the work mode row
     *  opens its screen, where the camera's mode is the checked row; tapping the other sends it and the list follows. */
    @Test
    public void settingsListOpensWorkModeWhoseRowTapSwitchesTheCameraMode() {
        Map<String, Object> dps = new HashMap<>();
        // Dp 149 is the ipc_work_mode point, and its current value makes the low_power row the
        // checked one.
        dps.put("149", "low_power");
        addCamera(cloud, "cam-wm", new String[][]{{"ipc_work_mode", "149"}}, dps);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openPanelMore(home, "cam-wm");
        ActivityController<CameraSettingActivity> list = Robolectric.buildActivity(CameraSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        controller = list;
        CameraSettingActivity settings = list.get();
        int row = -1;
        for (int wait = 0; row < 0 && wait < 250; wait++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < settings.items.size(); i++) {
                // Matches on the string form of the camera mode title's resource id.
                if (String.valueOf(R.string.ipc_settings_camera_mode).equals(settings.items.get(i).getId())) {
                    row = i;
                }
            }
        }
        // The list holds more rows than the work mode row alone.
        assertTrue(settings.items.size() > 3);
        tapRow(settings.rv, row);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(CameraWorkModeActivity.class.getName(), opened.getComponent().getClassName());

        // The work mode screen is built before the list is destroyed, because opened was taken
        // from the list.
        controller = Robolectric.buildActivity(CameraWorkModeActivity.class, opened).setup();
        list.pause().stop().destroy();
        CameraWorkModeActivity activity = (CameraWorkModeActivity) controller.get();
        List<IDisplayableItem> rows = activity.items;
        // Three rows, of which the low_power and continuous rows are check rows.
        assertEquals(3, rows.size());
        assertTrue(checked(rows, "low_power"));
        assertFalse(checked(rows, "continuous"));

        // Position 2 is the row that ends up checked as continuous.
        tapRow(activity.rv, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // Reads items again after the tap, in case the screen rebuilt its row list.
        rows = activity.items;
        assertTrue(checked(rows, "continuous"));
        assertFalse(checked(rows, "low_power"));
        // loading false shows the camera's report came back and ended the wait.
        assertFalse(activity.loading);
        // No alert dialog of any kind was shown while the mode changed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Exact id match, unlike checked(). It returns -1 when the row is absent, which the waitFor
     * conditions test with >= 0.
     */
    private static int rowOf(List<IDisplayableItem> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Picks a time in the time dialog the screen shows, as the user does. */
    private static void pickTime(int hour, int minute) {
        // The screen's latest dialog must be a TimePickerDialog, or the cast throws.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // Pressing the positive button delivers the picked time. The idle then runs the screen's
        // handling, which may open the next dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the home screen: the live panel's settings button opens the settings list, whose firmware row tells the
     *  offered update and whose alarm row (a camera with detection points) opens detection; its alarm time row opens
     *  the open-time screen, where a picked time and the switch (motion_timer_switch, which the panel's stream leaves
     *  off) are set on the camera: cloud and device cache keep them, a reopened screen shows them. */
    @Test
    public void panelSettingsLeadToTheAlarmTimeWhichTheCameraKeeps() throws InterruptedException {
        Map<String, Object> dps = new HashMap<>();
        dps.put("134", true);
        dps.put("135", false);
        // The open time is stored as start|end.
        dps.put("136", "08:00|20:00");
        // Offers firmware 1.2.0 over installed 1.0.0, so the firmware row's status turns ON.
        OtaCloudApis.putFirmware(cloud, "cam-home", 0, "1.0.0", "1.2.0", "fixes");
        Intent tapped = tapInManageTab(cloud, started, "cam-home", "commonCamera",
                new String[][]{{"motion_switch", "134"}, {"motion_timer_switch", "135"}, {"motion_time_piece", "136"}}, dps);
        ActivityController<CameraPanelActivity> panel = Robolectric.buildActivity(CameraPanelActivity.class, tapped).setup();
        // The panel joins started, so closeHome destroys it with the home screen.
        started.add(panel);
        panel.get().findViewById(R.id.camera_panel_settings).performClick();
        ActivityController<CameraSettingActivity> list = Robolectric.buildActivity(CameraSettingActivity.class,
                shadowOf(panel.get()).getNextStartedActivity()).setup();
        started.add(list);
        CameraSettingActivity settings = list.get();
        String firmware = String.valueOf(R.string.firmware_info), alarm = String.valueOf(R.string.ipc_alarm_detected_feature_list);
        // Waits for both rows, and for the firmware row's check status to reach ON, before tapping
        // anything.
        waitFor(() -> rowOf(settings.items, alarm) >= 0 && rowOf(settings.items, firmware) >= 0
                && ((CheckClickItem) settings.items.get(rowOf(settings.items, firmware))).getCheckStatus() == CheckClickItem.CHECK_STATUS.ON);

        tapRow(settings.rv, rowOf(settings.items, alarm));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CameraMotionMonitorActivity> detection = Robolectric.buildActivity(CameraMotionMonitorActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        started.add(detection);
        // The alarm time row is found by its id, FuncAlarmOpenTime.
        tapRow(detection.get().rv, rowOf(detection.get().items, "FuncAlarmOpenTime"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent openTime = shadowOf(detection.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(CameraLocalAlarmOpenTimeActivity.class, openTime).setup();
        CameraLocalAlarmOpenTimeActivity screen = (CameraLocalAlarmOpenTimeActivity) controller.get();
        // The stored "08:00|20:00" is shown with a dash after a space: " 08:00-20:00".
        assertTrue(((NormaItem) screen.items.get(1)).getTitle().endsWith(" 08:00-20:00"));
        // The switch row shows off for dp 135.
        assertFalse(((SwitchItem) screen.items.get(0)).isOpen());

        tapRow(screen.rv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The switch tap writes true to dp 135 in the cloud store.
        assertEquals(true, cloud.store().device("cam-home").dps.get("135"));

        tapRow(screen.rv, 1);
        // The time row opens two dialogs in turn, first the start and then the end.
        pickTime(9, 30);
        pickTime(18, 45);
        // 9:30 and 18:45 come back zero-padded, as 09:30-18:45 in the title and 09:30|18:45 in dp
        // 136.
        assertTrue(((NormaItem) screen.items.get(1)).getTitle().endsWith(" 09:30-18:45"));
        assertFalse(screen.loading);
        assertEquals("09:30|18:45", cloud.store().device("cam-home").dps.get("136"));
        // The device cache gets the new value too, not only the cloud.
        assertEquals("09:30|18:45", TuyaHomeSdk.getDataInstance().getDeviceBean("cam-home").getDps().get("136"));
        controller.pause().stop().destroy();
        // A new screen from the same intent reads both the kept time and the switch.
        controller = Robolectric.buildActivity(CameraLocalAlarmOpenTimeActivity.class, openTime).setup();
        assertTrue(((NormaItem) ((CameraLocalAlarmOpenTimeActivity) controller.get()).items.get(1)).getTitle().endsWith(" 09:30-18:45"));
        assertTrue(((SwitchItem) ((CameraLocalAlarmOpenTimeActivity) controller.get()).items.get(0)).isOpen());
    }

    /** The settings list's value-added row shows for a camera whose cloud holds a cloud-storage service and for one
     *  whose product has a 4G traffic configuration (tuya.m.device.product.ref.list), not for a camera with neither. */
    @Test
    public void valueAddedRowShowsForAServedCameraOrA4gProduct() throws InterruptedException {
        // A session id is set before the value-added checks run.
        TuyaSmartNetWork.setSessionId("test-session");
        CameraCloudApis.putServeStatus(cloud, "cam-served", "cloud_storage", JSON.parseObject("{\"ServedStatus\":\"activated\"}"));
        // Only cam-4g's product carries the 4G traffic configuration. addCamera with a cloud does
        // not put a product, so this entry stays as written.
        cloud.store().putProduct("p-cam-4g", JSON.parseObject("{\"configMetas\":{\"trafficRenewal4g\":\"renew\"}}"));
        for (String devId : new String[]{"cam-served", "cam-4g", "cam-plain"}) {
            // None of the three cameras has data points or values, so the row depends only on the
            // cloud data.
            addCamera(cloud, devId, new String[0][], new HashMap<>());
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            DeviceNavigator.openPanelMore(home, devId);
            ActivityController<CameraSettingActivity> list = Robolectric.buildActivity(CameraSettingActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            started.add(list);
            // Lets the list's cloud requests finish before its rows are read.
            LightsTestBase.settle();
            // The assertion message is the devId, so a failure names the camera. The row is
            // expected for cam-served and cam-4g only.
            assertEquals(devId, !"cam-plain".equals(devId), rowOf(list.get().items, "FuncVideoCloudStore") >= 0);
        }
    }

    /** C12 night vision (the settings list's row): the camera's modes, its mode checked; a tapped mode is set on the
     *  camera, whose report hides the loading with that mode checked. */
    @Test
    public void nightVisionRowTapSetsTheCameraMode() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("108", "auto");
        // The schema property gives the enum range auto, ir and color, so the screen lists three
        // modes.
        addCamera(cloud, "cam-nv", new String[][]{{"night_vision_mode", "108", "{\"type\":\"enum\",\"range\":[\"auto\",\"ir\",\"color\"]}"}}, dps);

        controller = Robolectric.buildActivity(CameraNightVisionModeActivity.class, openFromSettings("cam-nv", "NIGHT_VISION_MODE")).setup();
        CameraNightVisionModeActivity activity = (CameraNightVisionModeActivity) controller.get();
        // Four rows: the three modes and one more row.
        assertEquals(4, activity.items.size());
        assertTrue(checked(activity.items, "auto"));

        // Position 2 is the row that ends up checked as ir.
        tapRow(activity.rv, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(checked(activity.items, "ir"));
        assertFalse(checked(activity.items, "auto"));
        assertFalse(activity.loading);
    }

    /** C10 settings list: the device name row opens the camera's info screen through the route dev_base_info. */
    @Test
    public void deviceNameRowOpensTheInfoScreen() {
        addCamera(cloud, "cam-info", new String[0][], new HashMap<>());

        // The camera has no points, yet its name row still opens the info screen.
        Intent opened = openFromSettings("cam-info", "device_name");
        assertEquals(DevBaseInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam-info", opened.getStringExtra("intent_devid"));
        // The extra carries the cached device name that addCamera set.
        assertEquals("Camera", opened.getStringExtra("extra_panel_name"));
    }

    /** C10: a camera whose name holds an ampersand hands its whole name to the info screen. */
    @Test
    public void theInfoScreenGetsTheWholeNameOfACameraNamedWithAnAmpersand() {
        addCamera(cloud, "cam-amp", new String[0][], new HashMap<>());
        // Renames the camera in the device cache only, after it was added.
        TuyaDevListCacheManager.getInstance().getDevRespBean("cam-amp").setName("Porch & Gate");
        assertEquals("Porch & Gate", openFromSettings("cam-amp", "device_name").getStringExtra("extra_panel_name"));
    }

    /** C10: a shared camera's remove-share row, confirmed, leaves the share in the cloud and closes the list. */
    @Test
    public void confirmedRemoveShareLeavesTheShareAndClosesTheList() throws InterruptedException {
        addCamera(cloud, "cam-sh", new String[0][], new HashMap<>());
        // Only the cached device is marked shared; the cloud device is left as it was.
        TuyaDevListCacheManager.getInstance().getDevRespBean("cam-sh").setIsShare(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openPanelMore(home, "cam-sh");
        controller = Robolectric.buildActivity(CameraSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity settings = (CameraSettingActivity) controller.get();
        String rowId = String.valueOf(R.string.device_confirm_removeshare);
        waitFor(() -> settings.items.stream().anyMatch(r -> rowId.equals(r.getId())));
        // Looks up the index of the first row with the remove-share id and taps it.
        tapRow(settings.rv, settings.items.indexOf(settings.items.stream().filter(r -> rowId.equals(r.getId())).findFirst().get()));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the list is finishing before the cloud is checked.
        waitFor(settings::isFinishing);
        // The cloud records that the camera's share was left.
        assertTrue(ResourceShareCloud.left(cloud).contains("cam-sh"));
        // The list sets result code 11102 before finishing.
        assertEquals(11102, shadowOf(settings).getResultCode());
    }

    /** C12 video layout: the layouts come from the camera's data point range; tapping one switches the camera. */
    @Test
    public void videoLayoutRowsFollowTheCameraRangeAndTapSwitchesIt() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("170", "0");
        // The range holds "0" and "2", so the screen lists two layouts.
        addCamera(cloud, "cam-vl", new String[][]{{"ipc_video_layout", "170", "{\"type\":\"enum\",\"range\":[\"0\",\"2\"]}"}}, dps);

        controller = Robolectric.buildActivity(CameraVideoLayoutActivity.class,
                CameraVideoLayoutActivity.gotoCameraVideoLayoutActivity("cam-vl", RuntimeEnvironment.getApplication()))
                .setup();
        CameraVideoLayoutActivity activity = (CameraVideoLayoutActivity) controller.get();
        List<IDisplayableItem> rows = activity.items;
        // Three rows: the two layouts and one more row.
        assertEquals(3, rows.size());
        assertTrue(checked(rows, "0"));
        assertFalse(checked(rows, "2"));

        // Position 2 is the layout "2" row.
        tapRow(activity.rv, 2);
        shadowOf(Looper.getMainLooper()).idle();

        rows = activity.items;
        assertTrue(checked(rows, "2"));
        assertFalse(checked(rows, "0"));
        assertFalse(activity.loading);
    }

    /** The camera reports a layout before any row was tapped: the screen takes it and refreshes its rows. */
    @Test
    public void videoLayoutReportedBeforeAnyTapRefreshesTheRows() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("170", "0");
        addCamera(cloud, "cam-vr", new String[][]{{"ipc_video_layout", "170", "{\"type\":\"enum\",\"range\":[\"0\",\"2\"]}"}}, dps);
        controller = Robolectric.buildActivity(CameraVideoLayoutActivity.class,
                CameraVideoLayoutActivity.gotoCameraVideoLayoutActivity("cam-vr", RuntimeEnvironment.getApplication()))
                .setup();
        CameraVideoLayoutActivity activity = (CameraVideoLayoutActivity) controller.get();

        // A VIDEO_LAYOUT report with value "2" arrives without any tap, so no set was pending.
        CameraNotifier.report("cam-vr", CameraNotifyModel.ACTION.VIDEO_LAYOUT, null, "2", 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The row count stays at 3 after the refresh, and loading stays false.
        assertEquals(3, activity.items.size());
        assertFalse(activity.loading);
    }

    /** C11 sound detection sensitivity: the camera's sensitivity is the checked row; tapping the other sets it. */
    @Test
    public void soundSensitivityRowTapSetsTheCamera() {
        Map<String, Object> dps = new HashMap<>();
        // The dp holds lowercase "low", while the matching row's id ends with "LOW".
        dps.put("140", "low");
        addCamera(cloud, "cam-ss", new String[][]{{"decibel_sensitivity", "140"}}, dps);

        controller = Robolectric.buildActivity(CameraSoundSensitivityActivity.class,
                CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent("cam-ss", RuntimeEnvironment.getApplication()))
                .setup();
        CameraSoundSensitivityActivity activity = (CameraSoundSensitivityActivity) controller.get();
        assertTrue(checked(activity.items, "LOW"));
        assertFalse(checked(activity.items, "HIGH"));

        // Finds the row whose id ends with HIGH. Rows with a null id are skipped, and the last
        // match wins.
        int high = -1;
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).getId() != null && activity.items.get(i).getId().endsWith("HIGH")) {
                high = i;
            }
        }
        tapRow(activity.rv, high);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(checked(activity.items, "HIGH"));
        assertFalse(checked(activity.items, "LOW"));
        assertFalse(activity.loading);
    }

    /** C13 talk mode: no mode kept at first; tapping two-way talk keeps it for the camera, also for a new screen. */
    @Test
    public void talkModeRowTapKeepsTheModeForTheCamera() {
        // No points and no dps, so the screen starts with no kept mode.
        addCamera(cloud, "cam-tm", new String[][]{}, new HashMap<>());

        controller = Robolectric.buildActivity(CameraTalkModeActivity.class,
                CameraTalkModeActivity.getGotoTalkModeActivityIntent("cam-tm", RuntimeEnvironment.getApplication()))
                .setup();
        CameraTalkModeActivity activity = (CameraTalkModeActivity) controller.get();
        assertEquals(3, activity.items.size());
        // Neither talk mode row is checked at first.
        assertFalse(checked(activity.items, "1"));
        assertFalse(checked(activity.items, "2"));

        // Position 1 is the row whose id ends with "2", two-way talk.
        tapRow(activity.rv, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(checked(activity.items, "2"));
        assertFalse(checked(activity.items, "1"));
        assertFalse(activity.loading);
        // The old screen is destroyed, then a new one is built to show the mode was kept for the
        // camera and not just on screen.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(CameraTalkModeActivity.class,
                CameraTalkModeActivity.getGotoTalkModeActivityIntent("cam-tm", RuntimeEnvironment.getApplication()))
                .setup();
        assertTrue(checked(((CameraTalkModeActivity) controller.get()).items, "2"));
    }

    /** C11 sound detection: off shows only the switch; tapping it switches the camera on and the sensitivities appear. */
    @Test
    public void soundDetectionSwitchTurnsTheCameraOnAndShowsSensitivity() {
        Map<String, Object> dps = new HashMap<>();
        // With dp 139 false, detection is off and the screen shows only the switch row.
        dps.put("139", false);
        dps.put("140", "low");
        addCamera(cloud, "cam-sd", new String[][]{{"decibel_switch", "139"}, {"decibel_sensitivity", "140"}}, dps);

        controller = Robolectric.buildActivity(CameraSoundCheckActivity.class,
                CameraSoundCheckActivity.getGotoSoundCheckActivityIntent("cam-sd", RuntimeEnvironment.getApplication()))
                .setup();
        CameraSoundCheckActivity activity = (CameraSoundCheckActivity) controller.get();
        assertEquals(1, activity.items.size());
        assertFalse(((SwitchItem) activity.items.get(0)).isOpen());

        // Tapping the switch row turns detection on.
        tapRow(activity.rv, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((SwitchItem) activity.items.get(0)).isOpen());
        // After the switch, the screen shows four rows: the switch plus the sensitivities.
        assertEquals(4, activity.items.size());
        // The sensitivity rows check LOW, read from dp 140.
        assertTrue(checked(activity.items, "LOW"));
        assertFalse(activity.loading);
    }
}
