package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.common.light.CameraBellChimePresenter;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Bell chime settings: removing the chime shows loading until the next answer; 1226/1221/1222 open the chime, match-ring and ring-sound screens for the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraBellChimeJobTest {

    @Test
    public void bellChimeCodesOpenTheirScreensForTheCamera() {
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-bell");
        cam.setName("Doorbell");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        List<Intent> opened = new ArrayList<>();
        boolean[] loading = {false};
        ICameraSettingBellChimeView view = new ICameraSettingBellChimeView() {
            public void gotoActivity(Intent intent) { opened.add(intent); }
            public void updateSettingList(Object list) { }
            public void hideChimeRuntimeDialog() { }
            public void hideLoading() { loading[0] = false; }
            public void showChimeRuntimDialog() { }
            public void showLoading() { loading[0] = true; }
        };
        CameraBellChimePresenter presenter = new CameraBellChimePresenter(RuntimeEnvironment.getApplication(), "cam-bell", view);
        presenter.removeChime();
        assertTrue(loading[0]);
        Class<?>[] screens = {CameraSelectBellChimeActivity.class, CameraMatchDoorBellRingActivity.class,
                CameraSelectBellRingSoundActivity.class};
        int[] codes = {1226, 1221, 1222};
        for (int i = 0; i < codes.length; i++) {
            presenter.handleMessage(Message.obtain(null, codes[i]));
            assertEquals(screens[i].getName(), opened.get(i).getComponent().getClassName());
            assertEquals("cam-bell", opened.get(i).getStringExtra("extra_camera_uuid"));
        }
        assertFalse(loading[0]);
    }
}
