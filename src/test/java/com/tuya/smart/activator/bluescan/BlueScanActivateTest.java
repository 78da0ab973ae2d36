/*
 * Drives the BLE scan page under Robolectric against a CloudStandIn server and installed
 * BleDeviceStandIn or MeshNodeStandIn devices, then checks both the page's adapter rows and the
 * CloudStore records. Each test starts from @Before's state: a logged-in user whose current home
 * is the one just added, location and Bluetooth permissions granted, and GPS on. Activities opened
 * through show go into screens, and the scan page goes into screen, so @After can destroy them
 * before the cloud stops. Discovery and pairing finish asynchronously, so tests poll with await.
 * Rows must be laid out with laidOut before findViewHolderForAdapterPosition returns a holder to
 * click.
 */
package com.tuya.smart.activator.bluescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.device.BleDeviceStandIn;
import com.syteno.device.MeshNodeStandIn;
import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanActivity;
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.DeviceBindNavigator;
import com.tuya.smart.common.light.DeviceCacheManager;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The BLE scan page (D3): opened through the scan page service, it checks permissions, Bluetooth and GPS, scans,
 * lists the advertising device stand-in under the cloud's product name; tapping the row's "add" pairs it
 * (SINGLE_BLE) into the current home and the row turns complete.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueScanActivateTest {
    private static final String MAC = "DC:23:4D:00:02:01";
    private static final String UUID = "bluescan00001";

    private CloudStandIn cloud;
    private BleDeviceStandIn device;
    private ActivityController<BlueScanActivity> screen;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private long home;

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        // The API URL points at the cloud before login, so every SDK request that follows reaches
        // it.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Home");
        // The home page's data outlives a test: an earlier test's home would load at the home screen's start, not this one's.
        FamilyHomeDataManager.getInstance().setHomeId(0);
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Pairing binds into the current home, so the test waits until the family service reports
        // the new home before any screen opens.
        await(() -> family.getCurrentHomeId() == home);
        // The device is built with the auth key the store holds for UUID, so the device and the
        // cloud share the same key.
        device = new BleDeviceStandIn(MAC, UUID, cloud.store().bleAuthKey(UUID)).install();
        JSONObject product = new JSONObject();
        product.put("name", "Desk lamp");
        // Product "blePid" supplies the name the scan row shows, "Desk lamp".
        cloud.store().putProduct("blePid", product);
        Context app = RuntimeEnvironment.getApplication();
        // With these permissions already granted, the scan page's permission check passes without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stop() throws InterruptedException {
        // Only tests that assign screen set it. Other scan pages are destroyed by their own test.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        for (ActivityController<?> shown : screens) {
            shown.pause().stop().destroy();
        }
        // the home screen's answers still on their way land in this test, and its home is not the next test's
        LightsTestBase.settle();
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        // Stopping the scan and dropping the connection and the device cache keeps this test's
        // devices out of the next test. The cloud stops last, after settle has let late answers
        // arrive.
        TuyaHomeSdk.getBleOperator().stopLeScan();
        device.disconnect();
        DeviceCacheManager.getInstance().clearAll();
        cloud.stop();
    }

    private <T extends android.app.Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> shown = Robolectric.buildActivity(type, intent).setup();
        screens.add(shown);
        return shown.get();
    }

    /**
     * Pops the next intent started on the application, or null when none is queued. Each intent is
     * returned once.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. A fixed 1080x1920
     * pass makes the first rows exist.
     */
    private static void laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Each round runs 20 ms of main-looper time and sleeps 20 ms of real time for background
     * threads. After 300 rounds (about 6 s) it gives up without failing, leaving the caller's
     * assertion to report the failure. The final idle drains whatever the last round posted.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFoundDeviceIsListedAndAddedIntoTheCurrentHome() throws Exception {
        // With a null argument, the navigator's only observable effect here is the started intent,
        // which the test then launches itself.
        DeviceBindNavigator.INSTANCE.startBlueScan(RuntimeEnvironment.getApplication(), null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlueScanActivity.class.getName(), next.getComponent().getClassName());
        // Held in screen so @After destroys it.
        screen = Robolectric.buildActivity(BlueScanActivity.class, next).setup();
        BlueScanActivity activity = screen.get();
        device.advertise("blePid", 0);
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        BlueScanDeviceAdapter adapter = (BlueScanDeviceAdapter) list.getAdapter();
        // Rows appear only after the scan result and the product name arrive from the cloud.
        await(() -> adapter.getItemCount() > 0);
        assertEquals("Desk lamp", adapter.getDataList().get(0).getDeviceName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_found_device).getVisibility());
        // Same measure and layout as laidOut, so row 0's holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        // tv_device_action is the row's "add" action, and tapping it starts pairing for that row
        // alone.
        row.itemView.findViewById(R.id.tv_device_action).performClick();
        await(() -> adapter.getDataList().get(0).getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
        assertEquals(TyDeviceStateEnum.DEVICE_COMPLETE_STATE, adapter.getDataList().get(0).getDeviceState());
        // The cloud record's homeId proves the device was bound to the home from @Before.
        assertEquals(home, cloud.store().deviceByUuid(UUID).homeId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void aRowAddedAgainIsNotFailedByTheTimeoutOfItsCancelledAttempt() {
        // The adapter is used without its page, so only the row-state timing is exercised.
        BlueScanDeviceAdapter adapter = new BlueScanDeviceAdapter(RuntimeEnvironment.getApplication());
        TyDiscoverDeviceData lamp = new TyDiscoverDeviceData(null, "Desk lamp", null);
        adapter.addData(lamp);
        adapter.startItemStatus(Collections.singletonList(lamp));
        // Cancels the attempt at position 0, the lamp's row.
        adapter.cancelItemStatus(0);
        // The looper clock moves 60 s past the cancel and then 61 s past the restart. The state is
        // therefore read 121 s after the cancelled start and 61 s after the new one, and must
        // still be in process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        adapter.startItemStatus(Collections.singletonList(lamp));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(TyDeviceStateEnum.DEVICE_PROCESS_STATE, lamp.getDeviceState());
    }

    /** From the home screen's +: "Add all" on the scan page pairs each listed lamp into the home; one that refuses fails alone. */
    @Test
    public void addAllPairsEveryListedLamp() throws Exception {
        // lamps of their own: the found-device test pairs the @Before lamp afresh
        BleDeviceStandIn[] lamps = new BleDeviceStandIn[3];
        // Three lamps with UUIDs bluescan00010 to bluescan00012. Only index 0 refuses pairing, so
        // row 0 is the one expected to fail.
        for (int i = 0; i < 3; i++) {
            String uuid = "bluescan0001" + i;
            lamps[i] = new BleDeviceStandIn("DC:23:4D:00:02:1" + i, uuid, cloud.store().bleAuthKey(uuid))
                    .setRefusePairing(i == 0).install();
        }
        screen = openScanPage();
        RecyclerView list = screen.get().findViewById(R.id.rv_device_list);
        BlueScanDeviceAdapter adapter = (BlueScanDeviceAdapter) list.getAdapter();
        await(() -> {
            try {
                // Each round advertises the lamp whose index equals the current row count, capped
                // at 2. Lamp 0 advertises until listed, then lamp 1, then lamp 2, so row order
                // matches array order.
                lamps[Math.min(adapter.getItemCount(), 2)].advertise("blePid", 0); // listed in this order
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return adapter.getItemCount() == 3;
        });
        // "Add all" queues every listed row. The wait ends at two successes because the refusing
        // row never succeeds.
        screen.get().findViewById(R.id.tv_add_all_device).performClick();
        await(() -> adapter.getCurrentSuccessedDeviceNum() == 2);
        // Lamps disconnect before the assertions so no link outlives the test.
        for (BleDeviceStandIn lamp : lamps) {
            lamp.disconnect();
        }
        // the first row's failure moves the queue on to the other two
        assertEquals(TyDeviceStateEnum.DEVICE_FAIL_STATE, adapter.getDataList().get(0).getDeviceState());
        assertEquals(TyDeviceStateEnum.DEVICE_COMPLETE_STATE, adapter.getDataList().get(2).getDeviceState());
        laidOut(list);
        // laidOut makes row 0's holder exist, so its status text can be read.
        assertEquals(screen.get().getString(R.string.ty_activator_add_device_failure), ((android.widget.TextView)
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_status)).getText().toString());
        assertEquals(home, cloud.store().deviceByUuid("bluescan00011").homeId);
        assertEquals(home, cloud.store().deviceByUuid("bluescan00012").homeId);
        // Exactly two devices in the home: the refusing lamp was never bound.
        assertEquals(2, cloud.store().devicesOfHome(home).size());
    }

    /**
     * A mesh node advertising MeshScanFilter's provisioning UUID plus two fresh random UUIDs,
     * installed before it is returned.
     */
    private static MeshNodeStandIn sigNode(String mac) {
        return new MeshNodeStandIn(mac, MeshScanFilter.MESH_PROVISIONING_UUID,
                java.util.UUID.randomUUID(), java.util.UUID.randomUUID()).install();
    }

    /** From the home screen: "+", add device, a Bluetooth category of SIG mesh bulbs, its reset page, the scan page. */
    private ActivityController<BlueScanActivity> openScanPage() throws Exception {
        // One BT category makes the entrance list two items: the group title and the "Mesh bulb"
        // row.
        cloud.categories.add("Lighting", "Mesh", "Mesh bulb", "dj", ConfigModeEnum.BT.getType());
        // hasSigMesh marks pSigBulb as a SIG mesh product, and its name is the one the scan row
        // and the cloud record carry.
        cloud.store().putProduct("pSigBulb", JSONObject.parseObject("{\"name\":\"Mesh bulb\",\"hasSigMesh\":true}"));
        // The home screen is the first entry of screens, which later code reads back as
        // screens.get(0).
        return openScanPage(show(FamilyHomeActivity.class, new Intent()));
    }

    private ActivityController<BlueScanActivity> openScanPage(FamilyHomeActivity main) throws Exception {
        // Passing this::show registers every screen opened on the way for teardown.
        ActivatorEntranceActivity entrance = HomeAddDevice.openEntrance(main, this::show);
        RecyclerView categories = entrance.findViewById(com.tuya.smart.activator.entrance.R.id.rv_config_level2);
        // Position 0 is the group title and position 1 is the category row tapped next.
        await(() -> categories.getAdapter().getItemCount() == 2);
        laidOut(categories);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] reset = new Intent[1];
        // Polls until the category's detail has started the reset page.
        await(() -> (reset[0] = next()) != null);
        // The reset page's "next" button starts the scan page.
        show(DeviceResetActivity.class, reset[0]).findViewById(
                com.tuya.smart.activator.ui.body.R.id.btn_reset_next).performClick();
        // Not added to screens: the caller owns this controller and either keeps it in screen or
        // destroys it.
        return Robolectric.buildActivity(BlueScanActivity.class, next()).setup();
    }

    /**
     * From the home screen's +: two lamps, each added by its row's "Add"; Next opens the bind-success page, which lists
     * both; the room tapped there takes them, in the cloud and on that room's page of the lamp tab.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoLampsAddedOnTheScanPageGoToTheRoomPickedOnTheSuccessPage() throws Exception {
        long living = cloud.store().addRoom(home, "Living", null);
        String[] names = {"Desk lamp", "Bed lamp"};
        BleDeviceStandIn[] lamps = new BleDeviceStandIn[2];
        for (int i = 0; i < 2; i++) {
            // Each lamp gets its own category "dj" product, so each row shows its name from names.
            cloud.store().putProduct("lampPid" + i, JSONObject.parseObject("{\"category\":\"dj\",\"name\":\"" + names[i] + "\"}"));
            lamps[i] = new BleDeviceStandIn("DC:23:4D:00:02:2" + i, "bluescan0002" + i, cloud.store().bleAuthKey("bluescan0002" + i)).install();
        }
        screen = openScanPage();
        RecyclerView list = screen.get().findViewById(R.id.rv_device_list);
        BlueScanDeviceAdapter adapter = (BlueScanDeviceAdapter) list.getAdapter();
        await(() -> {
            try {
                // at is the current row count capped at 1, so lamp 0 is listed before lamp 1. The
                // product pid follows the same index.
                int at = Math.min(adapter.getItemCount(), 1); // listed in this order
                lamps[at].advertise("lampPid" + at, 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return adapter.getItemCount() == 2;
        });
        // Rows are added one at a time, and each wait expects a running success count: 1 and then
        // 2. laidOut runs again before each tap so the holder reflects the current rows.
        for (int i = 0; i < 2; i++) {
            int added = i + 1;
            laidOut(list);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_device_action).performClick();
            await(() -> adapter.getCurrentSuccessedDeviceNum() == added);
        }
        for (BleDeviceStandIn lamp : lamps) {
            lamp.disconnect();
        }
        // Next starts the bind-success page, which receives the lamps this page added.
        screen.get().findViewById(R.id.btn_next).performClick();
        BindSuccessActivity page = show(BindSuccessActivity.class, next());
        shadowOf(Looper.getMainLooper()).idle();
        LightsTestBase.png(page.getWindow().getDecorView(), "ble-bind-success");
        ListView devices = page.findViewById(com.tuya.smart.activator.bind.success.R.id.lv_bind_devices);
        assertEquals(2, devices.getAdapter().getCount());
        // The success page lists names in the same order as the scan rows.
        assertEquals(List.of(names[0], names[1]), List.of(devices.getAdapter().getItem(0), devices.getAdapter().getItem(1)));
        ListView rooms = page.findViewById(com.tuya.smart.activator.bind.success.R.id.lv_bind_rooms);
        // Taps the first room, Living, the only room in this home. The label then shows "Living
        // (2)", the room with two lamps headed for it.
        rooms.performItemClick(null, 0, 0);
        assertEquals("Living (2)", rooms.getAdapter().getItem(0));
        page.findViewById(com.tuya.smart.activator.bind.success.R.id.btn_bind_done).performClick();
        // The done button saves the room and finishes the page. The test waits for the finish
        // before reading the cloud.
        await(page::isFinishing);
        List<String> moved = new ArrayList<>();
        for (CloudStore.Device lamp : cloud.store().devicesOfRoom(living)) {
            moved.add(lamp.name);
        }
        // Sorting gives "Bed lamp" before "Desk lamp", which is why the expected list is names[1]
        // then names[0].
        moved.sort(null);
        assertEquals(List.of(names[1], names[0]), moved);

        // the lamp tab, not pulled: the room's page shows both lamps
        FamilyHomeActivity main = (FamilyHomeActivity) screens.get(0).get();
        View lampTab = main.getWindow().getDecorView();
        // No pull to refresh: the wait passes only if the lamp tab updates by itself once a lamp
        // name appears.
        await(() -> HomeAddDevice.withText(lampTab, names[1]) != null);
        // The room is looked up only within the sliding tab strip, so a lamp card's text cannot
        // match it.
        View room = HomeAddDevice.withText(lampTab.findViewById(com.tuya.smart.homepage.R.id.pager_sliding_tab), "Living");
        // On failure, the message lists every text on screen.
        assertNotNull(LightsTestBase.texts(lampTab).toString(), room);
        room.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LightsTestBase.png(lampTab, "ble-lamps-room-page"); // the pager's scroll lands as a frame is drawn
        for (String name : names) {
            // Each lamp's card must have a visible rect on the chosen room's page.
            assertTrue(name, LightsTestBase.card(HomeAddDevice.withText(lampTab, name)).getGlobalVisibleRect(new Rect()));
        }
    }

    /** Advertises the lamp until the scan page lists it, then adds it by its row's "Add". */
    private static void addLamp(BlueScanActivity page, BleDeviceStandIn lamp, String pid) throws Exception {
        RecyclerView list = page.findViewById(R.id.rv_device_list);
        BlueScanDeviceAdapter adapter = (BlueScanDeviceAdapter) list.getAdapter();
        // Advertising repeats each round until the row appears. The page is expected to list only
        // this lamp, so position 0 is tapped.
        await(() -> {
            try {
                lamp.advertise(pid, 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return adapter.getItemCount() > 0;
        });
        laidOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_action).performClick();
        // Waits for this page's first success, then disconnects so the next pairing finds the lamp
        // free.
        await(() -> adapter.getCurrentSuccessedDeviceNum() == 1);
        lamp.disconnect();
    }

    /**
     * From the home screen's +: a lamp added, the scan page left by its back arrow, the lamp put in a room; the next
     * pairing's success page lists only its own lamp, and the room picked there leaves the first lamp where it was.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScanPageLeftByItsBackArrowHandsItsLampToNoLaterSuccessPage() throws Exception {
        leftThenAnotherLampPaired(page -> page.findViewById(R.id.iv_back).performClick(), "ble-bind-success-after-back");
    }

    /** As above, the scan page left by the system's back key. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScanPageLeftByTheBackKeyHandsItsLampToNoLaterSuccessPage() throws Exception {
        leftThenAnotherLampPaired(page -> {
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }, "ble-bind-success-after-back-key");
    }

    /**
     * A lamp added, the scan page left as {@code leave} does, the lamp put in a room; the next pairing's success page
     * lists only its own lamp, and the room picked there leaves the first lamp where it was.
     */
    private void leftThenAnotherLampPaired(Consumer<BlueScanActivity> leave, String picture) throws Exception {
        // Living is added first, so it is the room at position 0 that the success page's tap
        // picks.
        long living = cloud.store().addRoom(home, "Living", null);
        long bedroom = cloud.store().addRoom(home, "Bedroom", null);
        ActivityController<BlueScanActivity> first = openScanPage();
        // The first lamp is the @Before device with product "blePid".
        addLamp(first.get(), device, "blePid");
        leave.accept(first.get());
        // Whichever way it is left, the page must finish. It is then destroyed here because it is
        // held in neither screen nor screens.
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        // The first lamp is moved to Bedroom directly in the store, so any later move of it would
        // be visible.
        cloud.store().deviceByUuid(UUID).roomId = bedroom;

        cloud.store().putProduct("lampPid", JSONObject.parseObject("{\"category\":\"dj\",\"name\":\"Bed lamp\"}"));
        BleDeviceStandIn lamp = new BleDeviceStandIn("DC:23:4D:00:02:30", "bluescan00030", cloud.store().bleAuthKey("bluescan00030")).install();
        // Reuses the first home screen through the one-argument overload, which adds no second
        // category.
        screen = openScanPage((FamilyHomeActivity) screens.get(0).get());
        addLamp(screen.get(), lamp, "lampPid");
        screen.get().findViewById(R.id.btn_next).performClick();
        BindSuccessActivity page = show(BindSuccessActivity.class, next());
        shadowOf(Looper.getMainLooper()).idle();
        LightsTestBase.png(page.getWindow().getDecorView(), picture);
        ListView devices = page.findViewById(com.tuya.smart.activator.bind.success.R.id.lv_bind_devices);
        // Only the new lamp appears, not the one paired on the page that was left.
        assertEquals(1, devices.getAdapter().getCount());
        assertEquals("Bed lamp", devices.getAdapter().getItem(0));
        ((ListView) page.findViewById(com.tuya.smart.activator.bind.success.R.id.lv_bind_rooms)).performItemClick(null, 0, 0);
        page.findViewById(com.tuya.smart.activator.bind.success.R.id.btn_bind_done).performClick();
        await(page::isFinishing);
        assertEquals(living, cloud.store().deviceByUuid("bluescan00030").roomId);
        // The first lamp is still in Bedroom after Living was picked for the second.
        assertEquals(bedroom, cloud.store().deviceByUuid(UUID).roomId);
    }

    /** The scan page adds a SIG mesh light to the home's SIG mesh, named after its product. */
    @Test
    public void aSigMeshLightOnTheScanPageJoinsTheHomesSigMesh() throws Exception {
        MeshNodeStandIn node = sigNode("DC:23:4D:00:42:01");
        screen = openScanPage();
        BlueScanActivity scan = screen.get();
        RecyclerView list = scan.findViewById(R.id.rv_device_list);
        BlueScanDeviceAdapter adapter = (BlueScanDeviceAdapter) list.getAdapter();
        await(() -> {
            try {
                node.advertise("pSigBulb");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return adapter.getItemCount() > 0;
        });
        // The row takes its name from the pSigBulb product.
        assertEquals("Mesh bulb", adapter.getDataList().get(0).getDeviceName());
        laidOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_action).performClick();
        await(() -> adapter.getDataList().get(0).getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
        assertEquals(TyDeviceStateEnum.DEVICE_COMPLETE_STATE, adapter.getDataList().get(0).getDeviceState());
        // The home's first SIG mesh must be the mesh the cloud recorded for the new light.
        String meshId = TuyaHomeSdk.newHomeInstance(home).getHomeBean().getSigMeshList().get(0).getMeshId();
        assertEquals(meshId, cloud.store().devicesOfHome(home).get(0).meshId);
        assertEquals("Mesh bulb", cloud.store().devicesOfHome(home).get(0).name);
    }

    /** Back on the scan page while a batch of SIG lights pairs: the page's close stops the pairing (its late success met no page). */
    @Test
    public void backOnTheScanPageWhileSigLightsPairStopsThePairing() throws Exception {
        // Both nodes advertise in every round until both rows are listed.
        MeshNodeStandIn[] nodes = {sigNode("DC:23:4D:00:42:02"), sigNode("DC:23:4D:00:42:03")};
        ActivityController<BlueScanActivity> page = openScanPage();
        RecyclerView list = page.get().findViewById(R.id.rv_device_list);
        await(() -> {
            try {
                for (MeshNodeStandIn node : nodes) {
                    node.advertise("pSigBulb");
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list.getAdapter().getItemCount() == 2;
        });
        laidOut(list);
        // Back is pressed right after the first row's "add", while pairing is still under way.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_action).performClick();
        page.get().onBackPressed();
        page.pause().stop().destroy();
        // settle lets any late pairing result arrive before the checks.
        LightsTestBase.settle();
        assertEquals(0, cloud.store().devicesOfHome(home).size());
        // Neither node holds a link, and the home has no device: the pairing was stopped rather
        // than completed.
        assertEquals(0, nodes[0].links() + nodes[1].links());
    }
}
