/*
 * Seeds a local cloud with an activated serve status, a capacity and a two-channel property list
 * for one NVR, registers a product of category "nvr" and the device, and opens the cloud disk
 * through DeviceNavigator. It then checks that the navigator chose NvrCloudDiskActivity and that
 * the screen shows the cloud's values. Finally it checks that tapping the second channel's switch
 * writes openStatus true back into the cloud's property list. tearDown releases the screen if one
 * was built, then stops the cloud set up by the test.
 */
package com.tuya.smart.ipc.camera.clouddisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CameraCloudApis;
import com.syteno.cloud.CloudDiskCloud;
import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.camera.clouddisk.activity.NvrCloudDiskActivity;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** C5 NVR cloud disk (route camera_cloud_disk for an NVR): active disk's capacity and channels from the cloud; a channel switch is set on the disk. */
@RunWith(RobolectricTestRunner.class)
public class NvrCloudDiskJobTest {

    private CloudStandIn cloud;
    private ActivityController<NvrCloudDiskActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Idles the main looper and sleeps 20 ms, up to 500 times (about 10 s); it returns quietly on
     * timeout, so each call is followed by an explicit assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void activeDiskShowsCapacityAndChannelsAndAChannelSwitchReachesTheDisk() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        CameraCloudApis.putServeStatus(cloud, "nvr-disk", "nvrStor", JSON.parseObject("{\"ServedStatus\":\"activated\"}"));
        CloudDiskCloud.putCapacity(cloud, "nvr-disk", JSON.parseObject(
                "{\"usedCapacity\":\"12\",\"capacity\":\"100\",\"serviceName\":\"NVR disk\",\"expireData\":1800000000000}"));
        CloudDiskCloud.putProperty(cloud, "nvr-disk", JSON.parseObject("{\"usedDeviceCount\":1,\"deviceCount\":4,\"propertyList\":["
                + "{\"nodeId\":\"1\",\"name\":\"Gate\",\"openStatus\":true},{\"nodeId\":\"2\",\"name\":\"Yard\",\"openStatus\":false}]}"));
        ProductBean product = new ProductBean();
        product.setId("p-nvr-disk");
        // The "nvr" category on the product is what the navigator is expected to route to the NVR
        // screen, as the class-name check below asserts.
        product.setCategory("nvr");
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean nvr = new DeviceRespBean();
        nvr.setDevId("nvr-disk");
        nvr.setName("NVR");
        nvr.setProductId("p-nvr-disk");
        TuyaDevListCacheManager.getInstance().addDev(nvr);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openCloudDisk(home, "nvr-disk", 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NvrCloudDiskActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(NvrCloudDiskActivity.class, started).setup();
        NvrCloudDiskActivity disk = screen.get();
        // No check starts until the screen shows both channel rows and a non-empty capacity label.
        await(() -> disk.channels.getChildCount() == 2 && disk.capacityText.length() > 0);

        assertEquals(disk.getString(R.string.ipc_cloud_disk_activated), disk.stateText.getText().toString());
        // Capacity reads used/total from usedCapacity 12 and capacity 100, followed by the service
        // name and expireData shown as a date, each separated by two spaces.
        assertTrue(disk.capacityText.getText().toString().matches("12/100  NVR disk  \\d{4}/\\d{2}/\\d{2}"));
        // usedDeviceCount 1 and deviceCount 4 give "1/4".
        assertEquals("1/4", disk.devicesText.getText().toString());
        // Child 1 is the "Yard" channel, whose openStatus was false, so its switch starts
        // unchecked.
        CompoundButton yard = (CompoundButton) disk.channels.getChildAt(1);
        assertFalse(yard.isChecked());

        yard.performClick();
        // Reads the second entry of the cloud's stored propertyList, so the check sees what the
        // screen sent and not just the switch's own state.
        BooleanSupplier yardStores = () -> CloudDiskCloud.property(cloud, "nvr-disk").getJSONArray("propertyList")
                .getJSONObject(1).getBooleanValue("openStatus");
        await(yardStores);
        assertTrue(yardStores.getAsBoolean());
        assertTrue(yard.isChecked());
    }
}
