package com.tuya.smart.camera.wifiswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.MqttStandIn;
import com.syteno.sample.R;
import com.tuya.smart.camera.wifiswitch.activity.DeviceMessageActivity;
import com.tuya.smart.ipc.ap.activity.CameraAPActivity;
import com.tuya.smart.ipc.panelmore.CameraSettingsRowTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** C19 from the camera's settings list: the hotspot (AP mode) screen and the device information's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class CameraNetworkJobTest extends CameraSettingsRowTestBase {

    /** The Wi-Fi row opens the hotspot screen with the camera's hotspot name; a short password is refused, a good one
     *  is sent and the camera switches its hotspot on. */
    @Test
    public void wifiRowOpensTheHotspotWhosePasswordIsCheckedThenSent() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("230", "{\"is_ap\":0,\"ap_enable\":0,\"ap_status\":1,\"ap_ssid\":\"CamHot\"}");
        addCamera("cam-ap", new String[][]{{"ipc_ap_mode", "230"}, {"ipc_ap_switch", "231"}}, dps);
        Intent opened = openFromSettings("cam-ap", R.string.ipc_settings_device_wf_title);
        assertEquals(CameraAPActivity.class.getName(), opened.getComponent().getClassName());

        controller = Robolectric.buildActivity(CameraAPActivity.class, opened).setup();
        CameraAPActivity ap = (CameraAPActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CamHot", ap.ssid.getText().toString());

        ap.pwd.setText("short");
        ap.findViewById(R.id.camera_ap_submit).performClick();
        assertEquals(ap.getString(R.string.ipc_errmsg_pwd_lower_limit), ShadowToast.getTextOfLatestToast());

        ap.pwd.setText("password1");
        ap.findViewById(R.id.camera_ap_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ap.getString(R.string.camera_ap_start_ok), ap.status.getText().toString());
        assertFalse(ap.loading);
    }

    /** A camera without the hotspot switch point answers the sent settings with a failure: the screen ends its loading
     *  and tells no switched-on hotspot. */
    @Test
    public void hotspotOfACameraWithoutItsSwitchPointIsNotSwitchedOn() {
        addCamera("cam-ap-no", new String[][]{{"ipc_ap_mode", "230"}}, new HashMap<>(Map.of("230", "{\"is_ap\":0,\"ap_enable\":0,\"ap_ssid\":\"CamHot\"}")));
        controller = Robolectric.buildActivity(CameraAPActivity.class, openFromSettings("cam-ap-no", R.string.ipc_settings_device_wf_title)).setup();
        CameraAPActivity ap = (CameraAPActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ap.pwd.setText("password1");
        ap.findViewById(R.id.camera_ap_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ap.status.getText().toString());
        assertFalse(ap.loading);
    }

    /** The device information row asks the camera for its Wi-Fi; the camera's answer shows its network and signal. */
    @Test
    public void infoRowShowsTheWifiTheCameraReports() {
        addCamera("cam-info", new String[0][], new HashMap<>());
        Intent opened = openFromSettings("cam-info", R.string.ty_equipment_information);
        assertEquals(DeviceMessageActivity.class.getName(), opened.getComponent().getClassName());

        controller = Robolectric.buildActivity(DeviceMessageActivity.class, opened).setup();
        DeviceMessageActivity info = (DeviceMessageActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wifiInfo", MqttStandIn.shared().sentToDevices().get(MqttStandIn.shared().sentToDevices().size() - 1)
                .getJSONObject("data").getString("reqType"));
        MqttStandIn.shared().publish(801, "cam-info", JSON.parseObject(
                "{\"respType\":\"wifiInfo\",\"data\":{\"ssid\":\"Attic\",\"signal\":60}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Attic: 60%", info.wifi.getText().toString());
    }
}
