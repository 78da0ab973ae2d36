/*
 * Opens the PIR and device volume screens from the camera's settings rows and checks the rows or
 * bar each builds from its DP. It then changes the value and checks that the screen follows.
 * controller, addCamera and openFromSettings come from CameraSettingsRowTestBase, and tapRow is
 * imported from CameraSettingsJobTest.
 */
package com.tuya.smart.ipc.panelmore;

import static com.tuya.smart.ipc.panelmore.CameraSettingsJobTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.common.light.MqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** C11 PIR and C13 device volume: opened from the camera's settings list, rows from the camera's data points. */
@RunWith(RobolectricTestRunner.class)
public class CameraPirVolumeJobTest extends CameraSettingsRowTestBase {

    /**
     * Returns the id of the first checked CheckItem, or null if none is checked; a null makes the
     * caller's endsWith throw, which still fails the test.
     */
    private static String checkedRow(List<IDisplayableItem> rows) {
        for (IDisplayableItem row : rows) {
            if (row instanceof CheckItem && ((CheckItem) row).isChecked()) {
                return row.getId();
            }
        }
        return null;
    }

    @Test
    public void pirRowOpensLevelsAndTapSetsTheCameraLevel() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("152", "1");
        // PIR DP 152 has four levels, 0 to 3, and starts at "1".
        addCamera("cam-pir5", new String[][]{{MqttCameraDeviceManager.PIR_DP_CODE, "152",
                "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\",\"3\"]}"}}, dps);

        Intent opened = openFromSettings("cam-pir5", R.string.ipc_pir_switch);
        assertEquals(CameraPIRActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(CameraPIRActivity.class, opened).setup();
        CameraPIRActivity pir = (CameraPIRActivity) controller.get();
        // Five rows for four levels; the checked row's id ends with the current level, 1 here.
        assertEquals(5, pir.items.size());
        assertTrue(checkedRow(pir.items).endsWith("1"));

        // Row 4 is level 3: after the tap, the checked id ends with 3 and loading is off.
        tapRow(pir.rv, 4);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(checkedRow(pir.items).endsWith("3"));
        assertFalse(pir.loading);
    }

    @Test
    public void deviceSoundRowOpensVolumeAndSliderSetsTheCameraVolume() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("160", 4);
        // Volume DP 160 spans 1 to 10 in steps of 1 and starts at 4.
        addCamera("cam-vol5", new String[][]{{"basic_device_volume", "160",
                "{\"type\":\"value\",\"min\":1,\"max\":10,\"step\":1}"}}, dps);

        Intent opened = openFromSettings("cam-vol5", R.string.ipc_settings_device_sound);
        assertEquals(CameraVoiceVolumeAdjustActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(CameraVoiceVolumeAdjustActivity.class, opened).setup();
        CameraVoiceVolumeAdjustActivity sound = (CameraVoiceVolumeAdjustActivity) controller.get();
        assertEquals(View.VISIBLE, sound.volumeBar.getVisibility());
        // The bar shows the DP range and value as they are, max 10 and progress 4, with no offset
        // by the minimum.
        assertEquals(10, sound.volumeBar.getMax());
        assertEquals(4, sound.volumeBar.getProgress());

        sound.volumeBar.setProgress(7);
        // The release callback is called by hand because setProgress is not a touch; 7 stays on
        // the bar once loading ends.
        shadowOf(sound.volumeBar).getOnSeekBarChangeListener().onStopTrackingTouch(sound.volumeBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sound.loading);
        assertEquals(7, sound.volumeBar.getProgress());
        // The screen opened from the device sound row is titled with the device volume string.
        assertEquals(sound.getString(R.string.ipc_settings_device_volume), sound.title.getText().toString());
    }
}
