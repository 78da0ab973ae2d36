/*
 * Before each test, registers a device named Lamp in TuyaDevListCacheManager; after each test,
 * removes it. Screens are opened through open with the device's id. The device's side is played by
 * reply, which uses request to find the matching request in MqttStandIn's sent list and publishes
 * a protocol 23 answer with its tId. The first test answers wifiInfo and wifiList, taps a backup,
 * and checks that the switch answer brings two further requests. The other two remove a backup by
 * long press and check the wifiSettingBackup upload sent on back: straight away for a device not
 * marked cloud online, and only after the dialog's positive button for one that is.
 */
package com.tuya.smart.netpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.netpool.activity.DeviceNetListActivity;
import com.tuya.smart.netpool.activity.StandbyNetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device network screen (opened with the device's id as DeviceNetPresenter opens it): it asks the device over
 * MQTT for its Wi-Fi and its backup networks and lists them; a tapped backup network is sent to the device as the
 * one to switch to, and the device's answer makes the screen ask again. The backup networks screen lists the
 * current network and the backups; a removed backup is uploaded when the screen is left, for a device reached over
 * the cloud channel once the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetSwitchTest {
    private static final String DEV = "net-lamp1";
    private CloudStandIn cloud;
    /**
     * Holds the screen open built last; stop destroys it only if a test opened one.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId(DEV);
        lamp.setName("Lamp");
        lamp.setLocalKey("0123456789abcdef");
        TuyaDevListCacheManager.getInstance().addDev(lamp);
    }

    /** Opens the screen as DeviceNetPresenter opens it: with the device's id. */
    private <T extends Activity> T open(Class<T> type) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(home, type).putExtra("devId", DEV)).setup();
        screen = controller;
        // Idling lets the screen's first requests go out before the caller replies to them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void stop() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        TuyaDevListCacheManager.getInstance().removeDev(DEV);
        cloud.stop();
    }

    /** The last request of this type sent to the device. */
    private static JSONObject request(String reqType) {
        // Scans newest first, so a repeated request type yields the latest one. It skips messages
        // for other devices and messages without a data object, and returns null if nothing
        // matches.
        List<JSONObject> sent = MqttStandIn.shared().sentToDevices();
        for (int i = sent.size() - 1; i >= 0; i--) {
            JSONObject data = sent.get(i).getJSONObject("data");
            if (DEV.equals(sent.get(i).getString("devId")) && data != null && reqType.equals(data.getString("reqType"))) {
                return data;
            }
        }
        return null;
    }

    /** The device's answer (protocol 23) to the last request of this type; waits until the screen shows it. */
    private static void reply(String reqType, String json, BooleanSupplier shown) throws InterruptedException {
        // The matching request must already have been sent, since request's result is used without
        // a null check. The wait ends early once shown holds and simply stops after 200 rounds if
        // it never does.
        JSONObject data = JSON.parseObject(json);
        data.put("tId", request(reqType).getJSONObject("data").getString("tId"));
        JSONObject body = new JSONObject();
        body.put("reqType", reqType);
        body.put("data", data);
        MqttStandIn.shared().publish(23, DEV, body);
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theDevicesNetworksAreListedAndATappedBackupBecomesItsNetwork() throws Exception {
        DeviceNetListActivity page = open(DeviceNetListActivity.class);
        ListView backups = page.findViewById(R.id.lv_net_pool_backup);
        // The Wi-Fi text joins the ssid and the signal as a percent, so ssid Home with signal 70
        // gives "Home (70%)".
        reply("wifiInfo", "{\"ssid\":\"Home\",\"signal\":70,\"network\":0,\"hash\":\"h0\"}",
                () -> "Home (70%)".equals(text(page, R.id.tv_net_pool_device_wifi)));
        // maxNum arrives as a string. The two backups fill adapter positions 0 and 1, which puts
        // "Attic" at 1.
        reply("wifiList", "{\"maxNum\":\"3\",\"backupList\":[{\"ssid\":\"Shed\",\"hash\":\"h1\"},"
                + "{\"ssid\":\"Attic\",\"hash\":\"h2\"}]}", () -> backups.getAdapter().getCount() == 2);
        assertEquals("Home (70%)", text(page, R.id.tv_net_pool_device_wifi));
        assertEquals("Attic", backups.getAdapter().getItem(1));

        // Tapping position 1 sends wifiSwitchBackup carrying that backup's hash, h2.
        shadowOf(backups).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h2", request("wifiSwitchBackup").getJSONObject("data").getString("hash"));
        int asked = MqttStandIn.shared().sentToDevices().size();
        // The switch answer with resCode 1 makes the screen ask again, so the wait is for exactly
        // two more sent messages.
        reply("wifiSwitchBackup", "{\"resCode\":1}", () -> MqttStandIn.shared().sentToDevices().size() == asked + 2);
        reply("wifiInfo", "{\"ssid\":\"Attic\",\"signal\":40,\"network\":0,\"hash\":\"h2\"}",
                () -> "Attic (40%)".equals(text(page, R.id.tv_net_pool_device_wifi)));
        // The count is still two above the baseline after the wifiInfo answer, so showing "Attic
        // (40%)" sent nothing further.
        assertEquals(asked + 2, MqttStandIn.shared().sentToDevices().size());
        assertEquals("Attic (40%)", text(page, R.id.tv_net_pool_device_wifi));
    }

    @Test
    public void aRemovedBackupNetworkIsUploadedWhenTheScreenIsLeft() throws Exception {
        StandbyNetActivity page = open(StandbyNetActivity.class);
        ListView list = page.findViewById(R.id.lv_net_pool_backup);
        // This screen lists the current network first: after wifiInfo alone it has the single row
        // "Home", and the two backups then take positions 1 and 2.
        reply("wifiInfo", "{\"ssid\":\"Home\",\"signal\":70,\"network\":0,\"hash\":\"h0\"}",
                () -> list.getAdapter().getCount() == 1);
        reply("wifiList", "{\"maxNum\":\"3\",\"backupList\":[{\"ssid\":\"Shed\",\"hash\":\"h1\"},"
                + "{\"ssid\":\"Attic\",\"hash\":\"h2\"}]}", () -> list.getAdapter().getCount() == 3);
        assertEquals("Home", list.getAdapter().getItem(0));
        assertEquals("Attic", list.getAdapter().getItem(2));

        // Long-pressing position 2 removes Attic from the list immediately; the listener is called
        // directly with a null view and id 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertEquals(2, list.getAdapter().getCount());
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload holds only the remaining backups, here the single entry with hash h1, and not
        // the current network.
        JSONArray uploaded = request("wifiSettingBackup").getJSONObject("data").getJSONArray("backupList");
        assertEquals(1, uploaded.size());
        assertEquals("h1", uploaded.getJSONObject(0).getString("hash"));
        // After a resCode 0 answer the screen finishes; the wait stops once isFinishing is true.
        reply("wifiSettingBackup", "{\"resCode\":0}", page::isFinishing);
        assertTrue(page.isFinishing());
    }

    /** A device reached over the cloud channel: leaving the edited backup list asks for the upload agreement first. */
    @Test
    public void anOnlineDevicesBackupListIsUploadedOnceTheUserAgrees() throws Exception {
        // Marked cloud online on the cached bean before the screen opens, which routes the back
        // press through the agreement prompt.
        TuyaDevListCacheManager.getInstance().getDevRespBean(DEV).setCloudOnline(true);
        StandbyNetActivity page = open(StandbyNetActivity.class);
        ListView list = page.findViewById(R.id.lv_net_pool_backup);
        reply("wifiInfo", "{\"ssid\":\"Home\",\"signal\":70,\"network\":0,\"hash\":\"h0\"}",
                () -> list.getAdapter().getCount() == 1);
        reply("wifiList", "{\"maxNum\":\"3\",\"backupList\":[{\"ssid\":\"Shed\",\"hash\":\"h1\"}]}",
                () -> list.getAdapter().getCount() == 2);

        // Removing the only backup leaves just the current network's row, so the upload that
        // follows carries an empty backupList.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        int sent = MqttStandIn.shared().sentToDevices().size();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back alone only shows the prompt; nothing is sent until the positive button is clicked,
        // which sends exactly one message.
        assertEquals(sent, MqttStandIn.shared().sentToDevices().size());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent + 1, MqttStandIn.shared().sentToDevices().size());
        assertEquals(0, request("wifiSettingBackup").getJSONObject("data").getJSONArray("backupList").size());
    }
}
