package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syteno.cloud.CloudStore;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** C19 camera gateway: the settings list's gateway row (category sp / wf_zig_sp) lists the gateway's sub-devices. */
@RunWith(RobolectricTestRunner.class)
public class CameraGatewayJobTest extends CameraSettingsRowTestBase {

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper between checks
     * so posted callbacks run; the final assert makes a timeout fail the test instead of letting
     * it go on.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String name(CameraIPCGateWayActivity screen, int row) {
        // The list must be measured and laid out before findViewHolderForAdapterPosition returns a
        // holder; without this the lookup gives null.
        screen.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.rv.layout(0, 0, 1080, 1920);
        return ((TextView) screen.rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void gatewayRowListsTheGatewaysSubDevices() throws InterruptedException {
        ProductBean product = new ProductBean();
        product.setId("p-gw-cam");
        product.setCategory("sp");
        product.setCategoryCode("wf_zig_sp");
        // The gateway finds this category pair through its product id, p-gw-cam.
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean gateway = new DeviceRespBean();
        gateway.setDevId("gw-cam");
        gateway.setName("Hall camera");
        gateway.setProductId("p-gw-cam");
        gateway.setCloudOnline(true);
        TuyaDevListCacheManager.getInstance().addDev(gateway);

        // The settings intent is taken before the cloud data exists; the sub-devices are fetched
        // only once the gateway screen is set up.
        android.content.Intent opened = openFromSettings("gw-cam", R.string.ipc_settings_gateway_dev_list);
        cloud.store().addUser("gw@example.org", "secret");
        TuyaSmartNetWork.setSessionId(cloud.store().login("gw@example.org", "secret"));
        long home = cloud.store().addHome("Home");
        for (String[] sub : new String[][]{{"gw-sub-1", "Door sensor"}, {"gw-sub-2", "Window sensor"}}) {
            CloudStore.Device device = cloud.store().addDevice(home, sub[0], sub[1], "p-sensor");
            // Setting meshId to the gateway's id is what makes these devices its sub-devices.
            device.meshId = "gw-cam";
        }

        controller = Robolectric.buildActivity(CameraIPCGateWayActivity.class, opened).setup();
        CameraIPCGateWayActivity screen = (CameraIPCGateWayActivity) controller.get();
        waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals("Door sensor", name(screen, 0));
        // Row 0 is checked through its rendered title, and row 1 through the adapter's data.
        assertEquals("Window sensor", screen.adapter.getDevice(1).getName());
    }
}
