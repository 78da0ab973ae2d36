package com.tuya.smart.camera.blackpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CameraCloudApis;
import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointData;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformCollectionEditView;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.tuya.smart.common.light.CameraCloudPlatformPresenter;
import com.tuya.smart.common.light.CloudPlatformPresenter;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * C16 PTZ (cloud platform) presenters: a memory point is listed once the camera reports it, renamed, and deleted with
 * the whole selection; the camera's cloud-storage state comes from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlatformRulesTest {

    private final CloudStandIn cloud = CloudStandIn.start(0);
    /** The last arguments each view method got, by method name. */
    private final Map<String, Object[]> shown = new ConcurrentHashMap<>();
    private CloudPlatformPresenter ptz;
    private CameraCloudPlatformPresenter edit;

    @After
    public void tearDown() {
        ptz.onDestroy();
        edit.onDestroy();
        cloud.stop();
    }

    /** A view of the type that keeps in shown, by method name, the last arguments each of its methods got. */
    public static <T> T recordingView(Class<T> type, Map<String, Object[]> shown) {
        // Every call on the proxy is recorded and answered with null, so it suits only interfaces
        // whose methods return void or objects; a primitive return type would fail when null is
        // unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // A method called with no arguments gets null from the proxy and is stored as an empty
            // array; put replaces any earlier entry, so only the last call of each name is kept.
            shown.put(m.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    @SuppressWarnings("unchecked")
    private List<CloudPlatformPointsBean> listed() {
        // The first argument of the last notifyPointList call; this fails with a
        // NullPointerException if the view was never sent a list.
        return (List<CloudPlatformPointsBean>) shown.get("notifyPointList")[0];
    }

    @Test
    public void memoryPointsFollowTheCameraAndTheServiceStateComesFromTheCloud() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        CameraSettingsJobTest.addCamera(cloud, "cam-ptz", new String[][]{{"ipc_preset_action", "178"}}, Map.of());
        // Set before either presenter is created.
        TuyaDevListCacheManager.getInstance().getDevRespBean("cam-ptz").setSkills(Collections.singletonMap("p2pType", 1));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Both views share shown, so listed() returns the list from whichever presenter called
        // notifyPointList last.
        ptz = new CloudPlatformPresenter(home, "cam-ptz", recordingView(ICameraCloudPlatformView.class, shown));
        edit = new CameraCloudPlatformPresenter(home, "cam-ptz", recordingView(ICameraCloudPlatformCollectionEditView.class, shown));

        ptz.addMemoryPoint("Gate");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gate", listed().get(0).getName());
        edit.queryMemoryPoints();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listed().size());
        // "1" must match the mpId given to the point added above; the same id selects the point
        // that is deleted below.
        edit.modifyPoint("1", "Front gate", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Front gate", listed().get(0).getName());
        // a point that is not at the position is not renamed: the view is told the error
        edit.modifyPoint("7", "Shed", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // This checks only that the toast method was called, not its text.
        assertTrue(shown.containsKey("showResultToast"));

        MemoryPointData point = new MemoryPointData();
        point.setMpId("1");
        edit.deletePoints(Collections.singletonList(point));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, listed().size());
        // With no points left, the selection counts as all selected.
        assertTrue(edit.isAllSelected());

        JSONObject served = new JSONObject();
        served.put("ServedStatus", "activated");
        CameraCloudApis.putServeStatus(cloud, "cam-ptz", "cloud_storage", served);
        ptz.queryCloudDevice();
        // The answer may come from another thread, so the loop sleeps and idles up to 300 times,
        // about three seconds, until the view gets updateCloudMotionLayout.
        for (int i = 0; i < 300 && !shown.containsKey("updateCloudMotionLayout"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // an active service: state 2
        assertEquals(2, shown.get("updateCloudMotionLayout")[0]);
        // Both flags must hold after the activated status.
        assertTrue(ptz.isCloudSubscribed() && ptz.isCloudFeatureAvailable());
    }
}
