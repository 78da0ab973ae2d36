package com.tuya.smart.light.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.MqttStandIn;
import com.syteno.device.MeshNodeStandIn;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.bluemesh.activity.SigMeshGroupListActivity;
import com.tuya.smart.common.light.FamilyHelper;
import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.common.light.IntentExtras;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.group.activity.LightGroupCreateActivity;
import com.tuya.smart.light.group.adapter.LightGroupDeviceAdapter;
import com.tuya.smart.light.manage.mvp.AddDeviceActivity;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.wifi.GroupWifiDeviceListActivity;
import com.tuya.smart.rnplugin.EncryptedMediaTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Creating a light group: the add screen's light-group entry opens the creation screen, which lists the
 * home's rooms from the cloud; a room, a light of it and a name make the group in the cloud with that light. Wi-Fi,
 * Zigbee and SIG mesh lights each make a group from the app's start, by clicks, whose tile switches them.
 */
@RunWith(RobolectricTestRunner.class)
public class LightGroupCreateTest extends LightsTestBase {

    /**
     * Drawn as the window lays the screen out, each step shows its own views: the rooms (an empty one says so) and
     * Next; the room's lights, whose on button switches a light on; the name and icon. Two lights make the group.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lightGroupEntryCreatesAGroupOfTheChosenLight() throws Exception {
        long home = cloud.store().addHome("Home");
        long kitchen = cloud.store().addRoom(home, "Kitchen", null);
        cloud.store().addRoom(home, "Hall", null);
        addLight(home, kitchen, "lamp1", "Desk lamp");
        addLight(home, kitchen, "lamp2", "Shelf lamp");
        JSONObject light = cloud.store().product("light");
        light.put("wifi", true);
        light.put("supportGroup", true);
        cloud.store().putProduct("light", light);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        // The screen reads the cached rooms: wait until this home's detail replaced an earlier test's.
        await(() -> {
            List<RoomBean> rooms = TuyaHomeSdk.getDataInstance().getHomeRoomList(home);
            return rooms != null && rooms.size() == 2;
        });

        AddDeviceActivity add = track(Robolectric.buildActivity(AddDeviceActivity.class,
                new Intent(main, AddDeviceActivity.class)).setup());
        add.findViewById(com.tuya.smart.light.manage.R.id.cl_add_light_group).performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(LightGroupCreateActivity.class.getName(), intent.getComponent().getClassName());

        LightGroupCreateActivity screen = track(Robolectric.buildActivity(LightGroupCreateActivity.class, intent).setup());
        await(() -> screen.mRoomAdapter.mList.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View window = screen.getWindow().getDecorView();
        png(window, "light-group-rooms");
        // the toolbar's back icon shows at the left of the title, a dark shape on the white bar
        android.widget.ImageView back = null;
        for (int i = 0; i < screen.getToolBar().getChildCount(); i++) {
            View child = screen.getToolBar().getChildAt(i);
            back = child instanceof android.widget.ImageView && child.isShown() ? (android.widget.ImageView) child : back;
        }
        assertTrue(back.getRight() <= viewWithText(screen.getToolBar(), screen.getString(R.string.lighting_group_add_group)).getLeft());
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        back.getLocationInWindow(at);
        int ink = drawn.getPixel(at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2);
        assertTrue(Integer.toHexString(ink), android.graphics.Color.red(ink) + android.graphics.Color.green(ink) + android.graphics.Color.blue(ink) < 3 * 0x80);
        assertTrue(screen.mRcv_rooms.getHeight() > 0 && onScreen(screen.mBtn_next));
        assertFalse(screen.mEt_group_name.isShown()); // the name step's views wait for step 3
        assertEquals(screen.getString(R.string.lighting_group_choose_area), screen.mTv_add_step_tip.getText().toString());
        View hall = (View) viewWithText(screen.mRcv_rooms, "Hall").getParent();
        assertTrue(onScreen(hall.findViewById(R.id.tv_no_light))); // a room with no light says so
        tap(viewWithText(screen.mRcv_rooms, "Kitchen"));
        tap(screen.mBtn_next);
        LightGroupDeviceAdapter.LightGroupDeviceViewHolder row =
                (LightGroupDeviceAdapter.LightGroupDeviceViewHolder) screen.mRcv_devices.findViewHolderForAdapterPosition(0);
        await(() -> row.sdv_device.getHierarchy().hasImage() && row.sdv_device_ring.getHierarchy().hasImage());
        fadeIn(window);
        png(window, "light-group-devices");
        assertFalse(screen.mRcv_rooms.isShown());
        assertTrue(onScreen(row.fl_open));
        tap(row.fl_open);
        await(() -> Boolean.TRUE.equals(cloud.store().device("lamp1").dps.get("20")));
        assertEquals(true, cloud.store().device("lamp1").dps.get("20"));
        tap(viewWithText(screen.mRcv_devices, "Desk lamp"));
        tap(viewWithText(screen.mRcv_devices, "Shelf lamp"));
        tap(screen.mBtn_next);
        await(() -> screen.mIv_groupIcon.getHierarchy().hasImage());
        fadeIn(window);
        png(window, "light-group-name");
        assertFalse(screen.mRcv_devices.isShown() || screen.mTv_add_step_tip.isShown());
        assertTrue(onScreen(screen.mEt_group_name) && onScreen(screen.mIv_groupIcon) && onScreen(screen.mBtn_next));
        screen.mEt_group_name.setText("Kitchen lights");
        tap(screen.mBtn_next);
        await(() -> !cloud.store().groupsOfHome(home).isEmpty() && cloud.store().groupsOfHome(home).get(0).devIds.size() == 2);
        settle();
        CloudStore.Group group = cloud.store().groupsOfHome(home).get(0);
        assertEquals("Kitchen lights", group.name);
        assertEquals(kitchen, group.roomId);
        assertEquals(Set.of("lamp1", "lamp2"), group.devIds);
    }

    /** Fresco's images fade in from the first frame drawn: one is drawn, and the fade's time let pass. */
    private static void fadeIn(View window) throws Exception {
        png(window, "light-group-fade");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Shown with a size, inside its 1080x1920 window. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0
                && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /**
     * Wi-Fi lights: a light's more -> create group lists the home's lights, the light ticked; a second light and a
     * name make the group in the cloud, whose panel the home page opens a second later and whose tile switches both; its
     * more edits its lights, renames it (its open panel told to reload its info) and dismisses it.
     */
    @Test
    @Config(shadows = {EncryptedMediaTest.JsNativeMaps.class, EncryptedMediaTest.JsNativeLibrary.class})
    public void wifiLightsMakeAGroupFromALightsMoreScreen() throws InterruptedException {
        long home = cloud.store().addHome("Wi-Fi home");
        long den = cloud.store().addRoom(home, "Den", null);
        CloudStore.Device desk = addLight(home, den, "wf-1", "Desk lamp");
        CloudStore.Device shelf = addLight(home, den, "wf-2", "Shelf lamp");
        addLight(home, den, "wf-3", "Floor lamp");
        JSONObject light = cloud.store().product("light");
        light.put("supportGroup", true);
        light.put("uiInfo", JSON.parseObject("{\"type\":\"RN\",\"ui\":\"grpUi_1.0\",\"rnFind\":true}"));
        cloud.store().putProduct("light", light);
        FamilyHomeActivity main = start(home, "Desk lamp");

        PanelMoreActivity more = openMore(main, "wf-1", -1);
        clickRow(more, more.getString(com.tuya.smart.panel.R.string.group_create));
        GroupDeviceListActivity picker = screen(GroupDeviceListActivity.class, next());
        await(() -> picker.mAdapter.getItemCount() == 3);
        assertEquals(List.of("wf-1"), picker.mPresenter.collectCheckedDeviceIds());
        View list = laidOut(picker.findViewById(com.tuya.smart.panel.R.id.rv_group_device_list));
        viewWithText(list, "Shelf lamp").performClick();
        picker.findViewById(com.tuya.smart.panel.R.id.btn_group_device_save).performClick();
        saveInDialog("Den lamps");
        await(() -> picker.isFinishing() && !cloud.store().groupsOfHome(home).isEmpty());
        CloudStore.Group group = cloud.store().groupsOfHome(home).get(0);
        assertEquals("Den lamps", group.name);
        assertEquals(Set.of("wf-1", "wf-2"), group.devIds);
        // a second later the home page opens the new group's panel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // the host installs the app with a (here empty) native library folder, which SoLoader reads
        main.getApplicationInfo().nativeLibraryDir = new File(main.getFilesDir(), "lib").getPath();
        BasePanelReactActivity panel = screen(BasePanelReactActivity.class, next());
        assertEquals(group.id, IntentExtras.getGroupId(panel));
        tileSwitches(main, "Den lamps", desk, shelf);

        // its lights: the floor lamp in, the shelf lamp out
        more = openMore(main, "wf-1", group.id);
        clickRow(more, more.getString(com.tuya.smart.panel.R.string.group_edit_devices));
        GroupWifiDeviceListActivity edit = screen(GroupWifiDeviceListActivity.class, next());
        await(() -> edit.mAdapter.getItemCount() == 3);
        list = laidOut(edit.findViewById(com.tuya.smart.panel.R.id.rv_group_device_list));
        viewWithText(list, "Shelf lamp").performClick();
        viewWithText(list, "Floor lamp").performClick();
        edit.findViewById(com.tuya.smart.panel.R.id.btn_group_device_save).performClick();
        await(edit::isFinishing);
        assertEquals(Set.of("wf-1", "wf-3"), cloud.store().group(group.id).devIds);
        // the lamp tab, with no pull: the shelf lamp back on its own tile, the floor lamp folded into the group
        View root = main.getWindow().getDecorView();
        lampTab(() -> viewWithText(root, "Shelf lamp") != null);
        assertTrue(texts(root).toString(), viewWithText(root, "Shelf lamp") != null && viewWithText(root, "Floor lamp") == null);
        List<Object[]> toJs = new ArrayList<>();
        panel.getPanelPresenter().setReactContext(EncryptedMediaTest.jsHost(toJs));
        renameAndDismiss(main, "wf-1", group.id);
        // the group's open panel was told to reload its info, so it reads the new name
        assertTrue(toJs.stream().anyMatch(event -> "deviceChanged".equals(event[0])));
    }

    /**
     * Zigbee lights: the lamp tab's '+' -> light group and a light's more -> create group each make a group of the
     * gateway with a local id, whose members the gateway (played here over MQTT 29) adds and removes; its tile switches
     * both; its more edits, renames, dismisses.
     */
    @Test
    public void zigbeeLightsMakeAGroupThroughTheirGateway() throws InterruptedException {
        long home = cloud.store().addHome("Zigbee home");
        long den = cloud.store().addRoom(home, "Den", null);
        cloud.store().putProduct("zb-gateway", JSON.parseObject("{\"category\":\"wg2\"}"));
        cloud.store().addDevice(home, "zb-gw", "Gateway", "zb-gateway").gatewayVerCAD = "1.0.2";
        CloudStore.Device desk = light("zb-light", "{\"hasZigBee\":true}", home, den, "zb-1", "Desk lamp");
        CloudStore.Device shelf = light("zb-light", "{\"hasZigBee\":true}", home, den, "zb-2", "Shelf lamp");
        light("zb-light", "{\"hasZigBee\":true}", home, den, "zb-3", "Floor lamp");
        for (CloudStore.Device d : List.of(desk, shelf, cloud.store().device("zb-3"))) {
            d.meshId = "zb-gw";
        }
        Gateway gateway = new Gateway("zb-gw", Map.of());
        FamilyHomeActivity main = start(home, "Desk lamp");

        long groupId = createInRoom(main, home, "Den lamps", gateway, "Desk lamp", "Shelf lamp");
        CloudStore.Group group = cloud.store().group(groupId);
        assertEquals(2, group.groupType);
        assertEquals("c001", group.localId);
        assertEquals(Set.of("zb-1", "zb-2"), group.devIds);
        assertEquals(Set.of("zb-1", "zb-2"), gateway.groups.get("c001"));
        tileSwitches(main, "Den lamps", desk, shelf);

        // a light's more -> create group: the home's lights, this one ticked; the shelf lamp and a name
        PanelMoreActivity more = openMore(main, "zb-3", -1);
        clickRow(more, more.getString(com.tuya.smart.panel.R.string.group_create));
        GroupDeviceListActivity picker = screen(GroupDeviceListActivity.class, next());
        await(() -> picker.mAdapter.getItemCount() == 3);
        assertEquals(List.of("zb-3"), picker.mPresenter.collectCheckedDeviceIds());
        viewWithText(laidOut(picker.findViewById(com.tuya.smart.panel.R.id.rv_group_device_list)), "Shelf lamp").performClick();
        picker.findViewById(com.tuya.smart.panel.R.id.btn_group_device_save).performClick();
        saveInDialog("Floor pair");
        await(() -> gateway.answer() && picker.isFinishing());
        settle();
        long pairId = cloud.store().groupsOfHome(home).stream().filter(g -> g.id != groupId).findFirst().get().id;
        CloudStore.Group pair = cloud.store().group(pairId);
        assertEquals(2, pair.groupType);
        assertEquals("c002", pair.localId);
        assertEquals(Set.of("zb-2", "zb-3"), pair.devIds);
        assertEquals(Set.of("zb-2", "zb-3"), gateway.groups.get("c002"));
        tileSwitches(main, "Floor pair", shelf, cloud.store().device("zb-3"));

        more = openMore(main, "zb-3", pairId);
        clickRow(more, more.getString(com.tuya.smart.panel.R.string.group_edit_devices));
        GroupDeviceListActivity edit = screen(GroupDeviceListActivity.class, next());
        await(() -> edit.mAdapter.getItemCount() == 3);
        View list = laidOut(edit.findViewById(com.tuya.smart.panel.R.id.rv_group_device_list));
        viewWithText(list, "Shelf lamp").performClick();
        viewWithText(list, "Desk lamp").performClick();
        edit.findViewById(com.tuya.smart.panel.R.id.btn_group_device_save).performClick();
        await(() -> gateway.answer() && edit.isFinishing());
        assertEquals(Set.of("zb-1", "zb-3"), cloud.store().group(pairId).devIds);
        assertEquals(Set.of("zb-1", "zb-3"), gateway.groups.get("c002"));
        renameAndDismiss(main, "zb-3", pairId);
        gateway.answer();
        assertEquals(Set.of(), gateway.groups.get("c002"));
    }

    /** A Zigbee light whose gateway can't be reached: the screen says no group was made and, confirmed, closes. */
    @Test
    public void zigbeeGroupWithAnUnreachableGatewaySaysSoAndCloses() throws InterruptedException {
        long home = cloud.store().addHome("Zigbee home");
        long den = cloud.store().addRoom(home, "Den", null);
        cloud.store().putProduct("zb-gateway", JSON.parseObject("{\"category\":\"wg2\"}"));
        cloud.store().addDevice(home, "zb-gw", "Gateway", "zb-gateway");
        light("zb-light", "{\"hasZigBee\":true}", home, den, "zb-1", "Desk lamp").meshId = "zb-gw";
        FamilyHomeActivity main = start(home, "Desk lamp");
        MqttStandIn.shared().setDeviceHandler(null);

        LightGroupCreateActivity screen = saveInRoom(main, "Den lamps", "Desk lamp");
        String error = screen.getString(R.string.lighting_group_create_error);
        await(() -> ShadowDialog.getLatestDialog() != null
                && viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error) != null);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no error dialog", shown != null && viewWithText(shown.getWindow().getDecorView(), error) != null);
        viewWithText(shown.getWindow().getDecorView(), screen.getString(R.string.ty_confirm)).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /**
     * SIG mesh lights behind an online gateway: '+' -> light group -> two lights makes a group of their mesh with a
     * local id; the gateway (played here) subscribes each node to it; its tile switches both. A light paired by the
     * phone alone can't be picked (it lacks a gateway). Its more -> group edit devices moves one light out and one in
     * (a light tapped out and back in stays as it was); its more renames and dismisses it, the nodes unsubscribed.
     */
    @Test
    public void sigMeshLightsMakeAGroupThroughTheirGateway() throws InterruptedException {
        long home = cloud.store().addHome("SIG home");
        long den = cloud.store().addRoom(home, "Den", null);
        cloud.store().putProduct("sg-gateway", JSON.parseObject("{\"category\":\"wg2\"}"));
        cloud.store().addDevice(home, "sg-gw", "Gateway", "sg-gateway");
        CloudStore.Device desk = light("sg-light", "{\"hasSigMesh\":true}", home, den, "sg-1", "Desk lamp");
        CloudStore.Device shelf = light("sg-light", "{\"hasSigMesh\":true}", home, den, "sg-2", "Shelf lamp");
        String mesh = cloud.meshes.addSigMesh(cloud.store(), home).getString("meshId");
        light("sg-light", "{\"hasSigMesh\":true}", home, den, "sg-3", "Floor lamp").meshId = mesh;
        CloudStore.Device wall = light("sg-light", "{\"hasSigMesh\":true}", home, 0, "sg-4", "Wall lamp");
        desk.nodeId = "0101";
        shelf.nodeId = "0102";
        wall.nodeId = "0104";
        for (CloudStore.Device d : List.of(desk, shelf, wall)) {
            d.meshId = mesh;
            d.parentId = "sg-gw";
        }
        MeshNodeStandIn deskNode = new MeshNodeStandIn("DC:23:4D:00:01:01");
        MeshNodeStandIn shelfNode = new MeshNodeStandIn("DC:23:4D:00:01:02");
        MeshNodeStandIn wallNode = new MeshNodeStandIn("DC:23:4D:00:01:04");
        Gateway gateway = new Gateway("sg-gw", Map.of("0101", deskNode, "0102", shelfNode, "0104", wallNode));
        FamilyHomeActivity main = start(home, "Desk lamp");

        long groupId = createInRoom(main, home, "Den Pair", gateway, "Floor lamp", "Desk lamp", "Shelf lamp");
        CloudStore.Group group = cloud.store().group(groupId);
        assertEquals(3, group.groupType);
        assertEquals(mesh, group.meshId);
        assertEquals("c001", group.localId);
        assertEquals(Set.of("sg-1", "sg-2"), group.devIds);
        assertEquals("[c001:1000]", deskNode.subscriptions().toString());
        assertEquals("[c001:1000]", shelfNode.subscriptions().toString());
        tileSwitches(main, "Den Pair", desk, shelf);

        PanelMoreActivity more = openMore(main, "sg-1", groupId);
        clickRow(more, more.getString(com.tuya.smart.panel.R.string.group_edit_devices));
        SigMeshGroupListActivity edit = screen(SigMeshGroupListActivity.class, next());
        await(() -> edit.loaded);
        ListView in = edit.findViewById(com.tuya.smart.bluemesh.R.id.lv_mesh_group_selected);
        ListView out = edit.findViewById(com.tuya.smart.bluemesh.R.id.lv_mesh_group_candidates);
        tap(in, "Desk lamp");
        tap(out, "Desk lamp"); // out by mistake, back in
        tap(in, "Shelf lamp");
        tap(out, "Wall lamp");
        edit.findViewById(com.tuya.smart.bluemesh.R.id.btn_mesh_group_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> gateway.answer() && edit.isFinishing());
        assertEquals(Set.of("sg-1", "sg-4"), cloud.store().group(groupId).devIds);
        assertEquals(Set.of("0101", "0104"), gateway.groups.get("c001"));
        assertEquals("[c001:1000]", deskNode.subscriptions().toString());
        assertEquals("[]", shelfNode.subscriptions().toString());
        assertEquals("[c001:1000]", wallNode.subscriptions().toString());
        renameAndDismiss(main, "sg-1", groupId);
        gateway.answer();
        assertEquals("[]", deskNode.subscriptions().toString());
        assertEquals("[]", wallNode.subscriptions().toString());
    }

    private FamilyHomeActivity start(long home, String light) throws InterruptedException {
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> FamilyHelper.getFamilyId() == home && viewWithText(main.getWindow().getDecorView(), light) != null);
        settle();
        return main;
    }

    /** A light of its own product: the lights' product with the flags. */
    private CloudStore.Device light(String productId, String flags, long home, long room, String devId, String name) {
        CloudStore.Device device = addLight(home, room, devId, name);
        JSONObject product = cloud.store().product("light");
        product.put("supportGroup", true);
        product.putAll(JSON.parseObject(flags));
        cloud.store().putProduct(productId, product);
        device.productId = productId;
        return device;
    }

    /** '+' -> light group: the first room, the lights by name, the group's name; answers the group made in the cloud. */
    private long createInRoom(FamilyHomeActivity main, long home, String name, Gateway gateway, String... lights)
            throws InterruptedException {
        LightGroupCreateActivity screen = saveInRoom(main, name, lights);
        await(() -> gateway.answer() && screen.isFinishing());
        settle();
        return cloud.store().groupsOfHome(home).get(0).id;
    }

    /** '+' -> light group: the first room, the lights by name, the group's name saved; answers the screen. */
    private LightGroupCreateActivity saveInRoom(FamilyHomeActivity main, String name, String... lights)
            throws InterruptedException {
        HomeAddDevice.openAdd(main, this::screen).findViewById(com.tuya.smart.light.manage.R.id.cl_add_light_group).performClick();
        LightGroupCreateActivity screen = screen(LightGroupCreateActivity.class, next());
        await(() -> !screen.mRoomAdapter.mList.isEmpty());
        laidOut(screen.mRcv_rooms);
        screen.mRcv_rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.mBtn_next.performClick();
        laidOut(screen.mRcv_devices);
        for (String light : lights) {
            View row = viewWithText(screen.mRcv_devices, light);
            while (row.getParent() != screen.mRcv_devices) {
                row = (View) row.getParent();
            }
            row.performClick();
        }
        screen.mBtn_next.performClick();
        screen.mEt_group_name.setText(name);
        screen.mBtn_next.performClick();
        return screen;
    }

    /**
     * The lamp tab, with no pull, shows the new group's tile, its lights in it and not on their own; its first tap
     * switches its lights (off) on.
     */
    private void tileSwitches(FamilyHomeActivity main, String name, CloudStore.Device... lights) throws InterruptedException {
        for (CloudStore.Device light : lights) {
            light.dps.put("20", false);
        }
        View root = main.getWindow().getDecorView();
        lampTab(() -> viewWithText(root, name) != null);
        assertTrue(texts(root).toString(), viewWithText(root, name) != null);
        for (CloudStore.Device light : lights) {
            assertFalse(texts(root).toString(), texts(root).contains(light.name));
        }
        card(viewWithText(root, name)).performClick();
        await(() -> Arrays.stream(lights).allMatch(d -> Boolean.TRUE.equals(d.dps.get("20"))));
        for (CloudStore.Device light : lights) {
            assertEquals(light.devId, true, light.dps.get("20"));
        }
    }

    /** The group's more screen: its info screen renames it, then its dismiss row, confirmed, dismisses it in the cloud. */
    private void renameAndDismiss(FamilyHomeActivity main, String devId, long groupId) throws InterruptedException {
        String name = cloud.store().group(groupId).name;
        PanelMoreActivity more = openMore(main, devId, groupId);
        clickRow(more, name);
        DevBaseInfoActivity info = screen(DevBaseInfoActivity.class, shadowOf(more).getNextStartedActivity());
        viewWithText(info.mMenu, info.getString(com.tuya.smart.panel.R.string.group_rename) + "  " + name).performClick();
        saveInDialog("Renamed");
        // the rename's answer came: the info page's row reads the new name
        String renamed = info.getString(com.tuya.smart.panel.R.string.group_rename) + "  Renamed";
        await(() -> viewWithText(info.mMenu, renamed) != null);
        assertTrue(viewWithText(info.mMenu, renamed) != null && "Renamed".equals(cloud.store().group(groupId).name));
        // the lamp tab, with no pull: the group's tile reads its new name
        View root = main.getWindow().getDecorView();
        lampTab(() -> viewWithText(root, "Renamed") != null);
        assertTrue(texts(root).toString(), viewWithText(root, name) == null);

        more = openMore(main, devId, groupId);
        clickRow(more, more.getString(com.tuya.smart.panel.R.string.group_dismiss));
        shadowOf(Looper.getMainLooper()).idle();
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), more.getString(android.R.string.ok)).performClick();
        await(() -> !cloud.store().hasGroup(groupId));
        assertFalse(cloud.store().hasGroup(groupId));
        // the lamp tab, with no pull: the group's tile gone, its light back
        String light = cloud.store().device(devId).name;
        lampTab(() -> viewWithText(root, light) != null);
        assertTrue(texts(root).toString(), viewWithText(root, light) != null && viewWithText(root, "Renamed") == null);
    }

    /** Lets the home page's put-off redraws (it spaces them 800 ms apart) run until the lamp tab shows what is awaited. */
    private static void lampTab(BooleanSupplier shown) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shown.getAsBoolean();
        });
    }

    /** The more screen of a device (group -1) or group, as the panel's top bar opens it. */
    private PanelMoreActivity openMore(FamilyHomeActivity main, String devId, long groupId) throws InterruptedException {
        shadowOf(main).clearNextStartedActivities();
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId(devId).withGroupId(groupId).build()).onClick(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        PanelMoreActivity more = track(Robolectric.buildActivity(PanelMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> more.mAdapter.getItemCount() > 0);
        return more;
    }

    private static void clickRow(PanelMoreActivity more, String text) throws InterruptedException {
        await(() -> viewWithText(laidOut(more.mMenuList), text) != null);
        View row = viewWithText(more.mMenuList, text);
        while (row.getParent() != more.mMenuList) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Taps the row of the list that shows the name. */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /** Types the text into the last dialog and saves. */
    private static void saveInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText(text);
        viewWithText(dialog, dialog.getContext().getString(com.tuya.smart.panel.R.string.save)).performClick();
    }


    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, intent).setup().visible());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Plays a gateway: each group change the app sends it (MQTT 29) is kept in its groups, passed on to its SIG mesh
     * nodes (the Generic OnOff server's subscription) and answered as done.
     */
    private static final class Gateway {
        final String devId;
        final Map<String, MeshNodeStandIn> nodes;
        final Map<String, Set<String>> groups = new HashMap<>();
        int seen;

        Gateway(String devId, Map<String, MeshNodeStandIn> nodes) {
            this.devId = devId;
            this.nodes = nodes;
        }

        boolean answer() {
            List<JSONObject> sent = MqttStandIn.shared().sentToDevices();
            for (; seen < sent.size(); seen++) {
                if (sent.get(seen).getIntValue("protocol") != 29 || !devId.equals(sent.get(seen).getString("devId"))) {
                    continue;
                }
                JSONObject change = sent.get(seen).getJSONObject("data");
                String localId = change.getString("localId");
                boolean add = "add".equals(change.getString("cmd"));
                List<String> ids = change.getJSONArray("devIds").toJavaList(String.class);
                Set<String> group = groups.computeIfAbsent(localId, k -> new TreeSet<>());
                for (String id : ids) {
                    if (add) group.add(id); else group.remove(id);
                    if (nodes.containsKey(id)) {
                        nodes.get(id).subscription(add, Integer.parseInt(localId, 16), 0x1000);
                    }
                }
                JSONObject done = new JSONObject();
                done.put("localId", localId);
                done.put("success", ids);
                done.put("failure", List.of());
                MqttStandIn.shared().publish(29, devId, done);
            }
            return true;
        }
    }

    private static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }
}
