/*
 * Checks that a base station opens its panel and lists its cameras. The test logs a user into the
 * cloud store and puts an NVR product with UI name ipcBaseStation, and a device nvr-1 of that
 * product, into the local caches. Three cameras are added under nvr-1 with node ids out of order,
 * and only nvr-001 gets a cover. CameraPanelOpener.onDeal must return 1 and start the station
 * screen, which is polled until its covers load. The rows must follow node id order, and exactly
 * one cover may be held.
 */
package com.tuya.smart.ipc.station;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.StationCloud;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.CameraPanelOpener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.station.activity.CameraStationActivity;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** C22 base station: a tapped NVR ("ipcBaseStation") opens its panel, listing its cameras in channel order with their covers. */
@RunWith(RobolectricTestRunner.class)
public class CameraStationJobTest {

    private final CloudStandIn cloud = CloudStandIn.start(0);
    private ActivityController<CameraStationActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void stationListsItsCamerasInChannelOrderWithCovers() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("station@example.org", "secret");
        // The session id from this login is set on the network layer for the station's calls.
        TuyaSmartNetWork.setSessionId(cloud.store().login("station@example.org", "secret"));
        ProductBean.UiInfoBean ui = new ProductBean.UiInfoBean();
        ui.setType("NA");
        // The UI name ipcBaseStation, with category nvr below, is what the panel opener must send
        // to the station screen.
        ui.setName("ipcBaseStation");
        ProductBean product = new ProductBean();
        product.setId("p-nvr");
        product.setCategory("nvr");
        product.setUiInfo(ui);
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean nvr = new DeviceRespBean();
        nvr.setDevId("nvr-1");
        nvr.setName("Garage NVR");
        nvr.setProductId("p-nvr");
        nvr.setCloudOnline(true);
        TuyaDevListCacheManager.getInstance().addDev(nvr);
        long home = cloud.store().addHome("Home");
        // Each entry is camera id, name, node id; they are listed out of node order so the
        // screen's ordering is what puts Door first.
        String[][] channels = {{"ch-b", "Yard", "nvr-002"}, {"ch-a", "Door", "nvr-001"}, {"ch-c", "Drive", "nvr-010"}};
        for (String[] channel : channels) {
            CloudStore.Device camera = cloud.store().addDevice(home, channel[0], channel[1], "p-ipc");
            // meshId ties each camera to nvr-1; nodeId gives its channel.
            camera.meshId = "nvr-1";
            camera.nodeId = channel[2];
        }
        // Only one camera gets a cover, so the covers map must end with size 1.
        StationCloud.putCover(cloud, "nvr-001", "https://covers/door.jpg");

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // onDeal must return 1 and start the station screen from start.
        assertEquals(1, new CameraPanelOpener(start).onDeal(TuyaHomeSdk.getDataInstance().getDeviceBean("nvr-1")));
        screen = Robolectric.buildActivity(CameraStationActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        CameraStationActivity station = screen.get();
        // Waits up to about five seconds for the first cover, so the list is read after loading.
        for (int i = 0; i < 250 && station.covers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Garage NVR", station.title.getText().toString());
        // channels by the last three digits of their node ids: 001, 002, then 10
        String[] names = new String[station.cameraList.getChildCount()];
        // Rows are read as TextViews in display order.
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) station.cameraList.getChildAt(i)).getText().toString();
        }
        assertEquals("[Door, Yard, Drive]", java.util.Arrays.toString(names));
        assertEquals("https://covers/door.jpg", station.covers.get("nvr-001"));
        assertEquals(1, station.covers.size());
    }
}
