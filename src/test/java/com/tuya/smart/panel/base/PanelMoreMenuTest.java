package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.OtaCloudApis;
import com.tuya.smart.bluemesh.activity.MeshOtaUpdateActivity;
import com.tuya.smart.avs.login.ui.AvsLoginEmptyActivity;
import com.tuya.smart.common.light.FamilyHelper;
import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;
import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sharedevice.ui.DevShareEditActivity;
import com.tuya.smart.feedback.base.activity.FeedbackActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Panel "more" menu: a light's list row routes "panelAction"/"gotoPanelMore" to its more screen, which lists its header (name), its info row and, for the home's admin, the remove row; its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PanelMoreMenuTest extends LightsTestBase {

    @Test
    public void moreScreenListsTheLightsMenu() throws InterruptedException {
        long home = cloud.store().addHome("Menu home");
        addLight(home, 0, "menu-dev-1", "Menu lamp");
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        await(() -> loaded[0]);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // The menu's admin rows (share, remove, dismiss) show only once the home is the current one.
        await(() -> FamilyHelper.getFamilyId() == home);
        shadowOf(main).clearNextStartedActivities();
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId("menu-dev-1").withGroupId(-1L).build()).onClick(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();

        PanelMoreActivity screen = track(Robolectric.buildActivity(PanelMoreActivity.class, intent).setup().visible());
        assertEquals("Menu lamp", screen.mTitleTv.getText().toString());
        assertEquals("menu-dev-1", screen.mDevId);
        assertEquals(1, screen.mMenuType);
        await(() -> screen.mAdapter.getItemCount() > 0);
        screen.mMenuList.measure(0, 0);
        screen.mMenuList.layout(0, 0, 480, 4000);
        List<String> shown = texts(screen.mMenuList);
        assertTrue(shown.toString(), shown.contains("Menu lamp"));
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.ty_equipment_information)));
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.cancel_connect)));
    }

    /** A light's rows open their screens: share editor, multi-control, link, device network, network check, equipment information and (header) the device info screen, which opens without an error. */
    @Test
    public void deviceRowsOpenTheirScreens() throws InterruptedException {
        long home = cloud.store().addHome("Rows home");
        // Link (bit 29) and multi-control (bit 32) rows show for devices whose attribute has those bits.
        // Network row: devAttribute bit 12.
        CloudStore.Device lamp = addLight(home, 0, "rows-dev-1", "Rows lamp");
        lamp.attribute = (1L << 29) | (1L << 32);
        lamp.devAttribute = 1L << 12;
        // Network check row: baseAttribute bit 10.
        lamp.baseAttribute = 1L << 10;
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        await(() -> loaded[0]);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> FamilyHelper.getFamilyId() == home);
        shadowOf(main).clearNextStartedActivities();
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId("rows-dev-1").withGroupId(-1L).build()).onClick(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        PanelMoreActivity screen = track(Robolectric.buildActivity(PanelMoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> screen.mAdapter.getItemCount() > 0);
        screen.mMenuList.measure(0, 0);
        screen.mMenuList.layout(0, 0, 480, 4000);

        assertEquals(DevShareEditActivity.class.getName(), clickRow(screen, screen.getString(R.string.menu_title_share)).getComponent().getClassName());
        assertEquals(DevMultiLinkActivity.class.getName(), clickRow(screen, screen.getString(R.string.ty_device_bind_multi_control_link)).getComponent().getClassName());
        assertEquals(DevLinkActivity.class.getName(), clickRow(screen, screen.getString(R.string.menu_title_link)).getComponent().getClassName());
        Intent net = clickRow(screen, screen.getString(R.string.ty_net_pool_set_device_net));
        assertEquals(DeviceNetInfoActivity.class.getName(), net.getComponent().getClassName());
        assertEquals("rows-dev-1", net.getStringExtra("devId"));
        Intent check = clickRow(screen, screen.getString(R.string.ty_device_network_status_init));
        assertEquals(NetworkCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("rows-dev-1", check.getStringExtra("devId"));
        Intent equipment = clickRow(screen, screen.getString(R.string.ty_equipment_information));
        assertEquals(CameraInfoActivity.class.getName(), equipment.getComponent().getClassName());
        assertEquals("rows-dev-1", equipment.getStringExtra("extra_camera_uuid"));
        Intent info = clickRow(screen, "Rows lamp");
        assertEquals(DevBaseInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("rows-dev-1", info.getStringExtra("intent_devid"));
        // the info screen opens without an error
        int toasts = ShadowToast.shownToastCount();
        track(Robolectric.buildActivity(DevBaseInfoActivity.class, info).setup().visible());
        settle();
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), toasts, ShadowToast.shownToastCount());
    }

    /** A light's scenes, help, create-group and shortcut rows: its scenes, the help page, the group's device choice, a launcher shortcut. */
    @Test
    public void deviceRowsOpenScenesHelpAGroupAndAShortcut() throws InterruptedException {
        PanelMoreActivity screen = openMore("extra-dev-1");
        Intent scenes = clickRow(screen, screen.getString(R.string.ty_scene_and_automation));
        assertEquals(DevManualAndSmartActivity.class.getName(), scenes.getComponent().getClassName());
        assertEquals("extra-dev-1", scenes.getStringExtra("devId"));
        Intent help = clickRow(screen, screen.getString(R.string.help_and_feedback));
        assertEquals(FeedbackActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("extra-dev-1", help.getStringExtra("hdId"));
        Intent group = clickRow(screen, screen.getString(R.string.group_create));
        assertEquals(GroupDeviceListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("extra-dev-1", group.getStringExtra("extra_dev_id"));

        clickRow(screen, screen.getString(R.string.panel_add_shortcut));
        ShortcutManager shortcuts = screen.getSystemService(ShortcutManager.class);
        await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        assertEquals("device_shortcut_extra-dev-1", shortcuts.getPinnedShortcuts().get(0).getId());
    }

    /** The remove row, once confirmed, takes the light out of the home in the cloud, closes the screen and the lamp tab drops its tile (no pull). */
    @Test
    public void removeRowRemovesTheLight() throws InterruptedException {
        PanelMoreActivity screen = openMore("remove-dev-1");
        View lampTab = started.get(0).get().getWindow().getDecorView();
        assertTrue(texts(lampTab).toString(), viewWithText(lampTab, "More lamp") != null);
        clickRow(screen, screen.getString(R.string.cancel_connect));
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertFalse(cloud.store().hasDevice("remove-dev-1"));
        // the tab redraws at most every 800 ms on the looper's clock
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return viewWithText(lampTab, "More lamp") == null;
        });
        assertTrue(texts(lampTab).toString(), viewWithText(lampTab, "More lamp") == null);
    }

    /**
     * The firmware row of a Wi-Fi lamp, a plug and a mesh node given a firmware opens their upgrade screen
     * (the mesh node's through its mesh), which offers the new version; a lamp without a firmware has no such row.
     */
    @Test
    public void firmwareRowOpensTheUpgradeScreen() throws InterruptedException {
        long home = cloud.store().addHome("Firmware home");
        addLight(home, 0, "fw-lamp", "Firmware lamp");
        addLight(home, 0, "plain-lamp", "Plain lamp");
        cloud.store().putProduct("plug", JSONObject.parseObject("{\"category\":\"cz\"}"));
        cloud.store().addDevice(home, "fw-plug", "Firmware plug", "plug");
        cloud.store().putProduct("mesh-light", JSONObject.parseObject("{\"category\":\"dj\",\"hasSigMesh\":true}"));
        cloud.store().addDevice(home, "fw-node", "Firmware node", "mesh-light").meshId = "fw-mesh";
        OtaCloudApis.putFirmware(cloud, "fw-lamp", 0, "1.0.0", "1.3.0", "fixes");
        OtaCloudApis.putFirmware(cloud, "fw-plug", 0, "2.0.0", "2.1.0", "fixes");
        OtaCloudApis.putFirmware(cloud, "fw-node", 0, "1.0.0", "1.2.0", "fixes");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> FamilyHelper.getFamilyId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("fw-node") != null);
        settle();
        String row = main.getString(R.string.check_firmware_update);
        for (String[] fw : new String[][]{{"fw-lamp", "1.3.0"}, {"fw-plug", "2.1.0"}, {"fw-node", "1.2.0"}}) {
            Intent open = clickRow(moreOf(main, fw[0]), row);
            assertEquals(fw[0].equals("fw-node") ? MeshOtaUpdateActivity.class.getName() : OTAUpdateActivity.class.getName(),
                    open.getComponent().getClassName());
            assertEquals(fw[0], open.getStringExtra(OTAUpdateActivity.EXTRA_DEV_ID));
            OTAUpdateActivity update = track(Robolectric.buildActivity(OTAUpdateActivity.class, open).setup());
            await(() -> update.findViewById(R.id.btn_ota_operation).getVisibility() == View.VISIBLE);
            assertTrue(((TextView) update.findViewById(R.id.tv_ota_subtitle)).getText().toString().endsWith(":V" + fw[1]));
        }
        assertEquals("fw-mesh", clickRow(moreOf(main, "fw-node"), row).getStringExtra(MeshOtaUpdateActivity.EXTRA_MESH_ID));
        PanelMoreActivity plain = moreOf(main, "plain-lamp");
        assertTrue(texts(plain.mMenuList).toString(), viewWithText(plain.mMenuList, row) == null);
    }

    /** The third-party row (another service, and Alexa whose sign-in is refused), its cells told apart, opens each control's page for the device. */
    @Test
    public void thirdPartyRowsSendTheDeviceId() throws InterruptedException {
        cloud.thirdParty.addService("1", "other", "Other", "https://example.org/other", false, "0").fluentPut("attributeKey", "OTHER").fluentPut("attributeSign", 3);
        cloud.thirdParty.addService("1", "alexa", "Alexa", "https://example.org/alexa", false, "0").fluentPut("attributeKey", "ECHO_SUPPORT").fluentPut("attributeSign", 3);
        long home = cloud.store().addHome("Third home");
        addLight(home, 0, "third-dev-1", "Third lamp").attribute = 1L << 3;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> FamilyHelper.getFamilyId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("third-dev-1") != null);
        settle();
        PanelMoreActivity screen = moreOf(main, "third-dev-1");
        // as its window lays it out, each service is a cell of a quarter of the row, at least 48 dp high
        screen.mMenuList.requestLayout();
        settle();
        TextView alexa = viewWithText(screen.mMenuList, "Alexa");
        assertEquals(((View) alexa.getParent()).getWidth() / 4, alexa.getLeft());
        assertTrue(alexa.getHeight() >= 48 * screen.getResources().getDisplayMetrics().density);

        tap(viewWithText(screen.mMenuList, "Other"));
        assertEquals("third-dev-1", Uri.parse(shadowOf(screen).getNextStartedActivity().getStringExtra("Uri")).getQueryParameter("deviceid"));
        tap(viewWithText(screen.mMenuList, "Alexa"));
        track(Robolectric.buildActivity(AvsLoginEmptyActivity.class, shadowOf(screen).getNextStartedActivity()).setup());
        assertEquals("third-dev-1", Uri.parse(shadowOf(screen).getNextStartedActivity().getStringExtra("Uri")).getQueryParameter("deviceid"));
    }

    /** The more screen of a light that may join groups (the home's admin's), from its panel's more button, laid out. */
    private PanelMoreActivity openMore(String devId) throws InterruptedException {
        long home = cloud.store().addHome("More home");
        CloudStore.Device lamp = addLight(home, cloud.store().addRoom(home, "Hall", null), devId, "More lamp");
        lamp.iconUrl = "res:///" + R.drawable.panel_dev_default_icon;
        JSONObject product = cloud.store().product("light");
        product.put("supportGroup", true);
        cloud.store().putProduct("light", product);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> FamilyHelper.getFamilyId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null);
        settle();
        return moreOf(main, devId);
    }

    /** A device's more screen, as its panel's more button opens it, laid out once its rows have loaded. */
    private PanelMoreActivity moreOf(FamilyHomeActivity main, String devId) throws InterruptedException {
        shadowOf(main).clearNextStartedActivities();
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId(devId).withGroupId(-1L).build()).onClick(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        PanelMoreActivity screen = track(Robolectric.buildActivity(PanelMoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> screen.mAdapter.getItemCount() > 0);
        settle();
        screen.mMenuList.measure(0, 0);
        screen.mMenuList.layout(0, 0, 480, 4000);
        return screen;
    }

    /**
     * The offline reminder: the more screen of a light that offers it shows its heading and switch; switched
     * on for one light (its warning text shown) and off for another, the cloud keeps each light's choice, and reopened
     * screens show it without saving; a save the cloud refuses shows the failure and puts the switch back.
     */
    @Test
    public void offlineReminderIsSwitchedPerLight() throws InterruptedException {
        long home = cloud.store().addHome("Reminder home");
        addLight(home, 0, "remind-dev-1", "First lamp");
        addLight(home, 0, "remind-dev-2", "Second lamp");
        cloud.warnings.offlineReminders.put("remind-dev-1", false);
        cloud.warnings.offlineReminders.put("remind-dev-2", true);
        cloud.warnings.offlineWarnText = "You hear when it goes offline";
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> FamilyHelper.getFamilyId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("remind-dev-2") != null);
        settle();

        PanelMoreActivity first = reminderMoreOf(main, "remind-dev-1");
        assertTrue(texts(first.mMenuList).toString(), texts(first.mMenuList).contains(first.getString(R.string.ty_activator_dev_off_line_warn)));
        assertFalse(reminderSwitch(first).isChecked());
        reminderSwitch(first).performClick();
        await(() -> Boolean.TRUE.equals(cloud.warnings.offlineReminders.get("remind-dev-1")));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You hear when it goes offline"));
        // the screen of a light whose reminder is on only shows it: no save, no warning
        int dialogs = ShadowDialog.getShownDialogs().size();
        PanelMoreActivity second = reminderMoreOf(main, "remind-dev-2");
        assertTrue(reminderSwitch(second).isChecked());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        reminderSwitch(second).performClick();
        await(() -> Boolean.FALSE.equals(cloud.warnings.offlineReminders.get("remind-dev-2")));
        assertEquals(true, cloud.warnings.offlineReminders.get("remind-dev-1"));
        assertEquals(false, cloud.warnings.offlineReminders.get("remind-dev-2"));

        assertTrue(reminderSwitch(reminderMoreOf(main, "remind-dev-1")).isChecked());
        PanelMoreActivity again = reminderMoreOf(main, "remind-dev-2");
        assertFalse(reminderSwitch(again).isChecked());

        // the cloud no longer offers the second light a reminder: switching it on is refused
        cloud.warnings.offlineReminders.remove("remind-dev-2");
        reminderSwitch(again).performClick();
        String failure = again.getString(R.string.ty_activator_status_change_failure);
        await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        assertFalse(reminderSwitch(again).isChecked());
        assertEquals(null, cloud.warnings.offlineReminders.get("remind-dev-2"));
    }

    /** The more screen once the reminder's answers (asked on a background thread as it opens) are shown. */
    private PanelMoreActivity reminderMoreOf(FamilyHomeActivity main, String devId) throws InterruptedException {
        PanelMoreActivity screen = moreOf(main, devId);
        await(() -> {
            screen.mMenuList.measure(0, 0);
            screen.mMenuList.layout(0, 0, 480, 4000);
            return screen.mMenuList.findViewById(com.tuya.smart.uispec.list.R.id.sb_subtitle) != null;
        });
        settle();
        screen.mMenuList.layout(0, 0, 480, 4000);
        return screen;
    }

    private static CompoundButton reminderSwitch(PanelMoreActivity screen) {
        CompoundButton found = screen.mMenuList.findViewById(com.tuya.smart.uispec.list.R.id.sb_subtitle);
        assertTrue(texts(screen.mMenuList).toString(), found != null);
        return found;
    }

    /** Clicks the list row that shows the text and returns the screen it started. */
    private static Intent clickRow(PanelMoreActivity screen, String text) {
        for (int i = 0; i < screen.mMenuList.getChildCount(); i++) {
            View row = screen.mMenuList.getChildAt(i);
            if (viewWithText(row, text) != null) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(screen.mMenuList));
    }
}
