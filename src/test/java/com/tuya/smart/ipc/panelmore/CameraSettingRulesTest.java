package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.common.light.CameraWorkModeHandler;
import com.tuya.smart.common.light.EnumDpFunc;
import com.tuya.smart.common.light.VideoLayoutDp;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Rules the camera settings rest on: rows only for what the camera has, and DP values of the modes. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingRulesTest {

    private ActivityController<?> work;
    private ActivityController<?> layout;

    @After
    public void tearDown() {
        for (ActivityController<?> c : new ActivityController<?>[]{work, layout}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
    }

    /** A setting the camera lacks gives no rows; an enum setting gives one row per value of its range. */
    @Test
    public void rowsFollowTheCameraDataPoints() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("170", "1");
        CameraSettingsJobTest.addCamera("cam-rules", new String[][]{{"ipc_video_layout", "170", "{\"type\":\"enum\",\"range\":[\"1\"]}"}}, dps);

        work = Robolectric.buildActivity(CameraWorkModeActivity.class,
                CameraWorkModeActivity.gotoCameraWorkModeActivityIntent("cam-rules", RuntimeEnvironment.getApplication())).setup();
        CameraWorkModeActivity workScreen = (CameraWorkModeActivity) work.get();
        assertEquals(1, workScreen.items.size());
        assertEquals(SpaceItem.class, workScreen.items.get(0).getClass());

        layout = Robolectric.buildActivity(CameraVideoLayoutActivity.class,
                CameraVideoLayoutActivity.gotoCameraVideoLayoutActivity("cam-rules", RuntimeEnvironment.getApplication())).setup();
        assertEquals(2, ((CameraVideoLayoutActivity) layout.get()).items.size());
    }

    /** Modes go to the camera as their DP values; a value of another kind is refused. */
    @Test
    public void modesMapToTheirDpValues() {
        CameraDeviceBean camera = new CameraDeviceBean(null);
        EnumDpFunc layoutDp = new VideoLayoutDp(camera);
        assertEquals("0", layoutDp.convertValue(VideoLayoutMode.ALL));
        assertEquals("1", layoutDp.convertValue(VideoLayoutMode.FULL));
        assertEquals("2", layoutDp.convertValue(VideoLayoutMode.ZOOM));
        EnumDpFunc workDp = new CameraWorkModeHandler(camera);
        assertEquals(CameraWorkMode.LOW_POWER.getDpValue(), workDp.convertValue(CameraWorkMode.LOW_POWER));
        assertRefused(layoutDp, "2");
        assertRefused(layoutDp, CameraWorkMode.LOW_POWER);
        assertRefused(workDp, null);
    }

    private static void assertRefused(EnumDpFunc dp, Object value) {
        try {
            dp.convertValue(value);
        } catch (RuntimeException expected) {
            return;
        }
        fail("accepted " + value);
    }
}
