package com.tuya.smart.activator.bluescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.device.BleDeviceStandIn;
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanActivity;
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.DeviceBindNavigator;
import com.tuya.smart.common.light.DeviceCacheManager;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The BLE scan page (D3): opened through the scan page service, it checks permissions, Bluetooth and GPS, scans,
 * lists the advertising device stand-in under the cloud's product name; tapping the row's "add" pairs it
 * (SINGLE_BLE) into the current home and the row turns complete.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueScanActivateTest {
    private static final String MAC = "DC:23:4D:00:02:01";
    private static final String UUID = "bluescan00001";

    private CloudStandIn cloud;
    private BleDeviceStandIn device;
    private ActivityController<BlueScanActivity> screen;
    private long home;

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        device = new BleDeviceStandIn(MAC, UUID, cloud.store().bleAuthKey(UUID)).install();
        JSONObject product = new JSONObject();
        product.put("name", "Desk lamp");
        cloud.store().putProduct("blePid", product);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stop() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        TuyaHomeSdk.getBleOperator().stopLeScan();
        device.disconnect();
        DeviceCacheManager.getInstance().clearAll();
        cloud.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFoundDeviceIsListedAndAddedIntoTheCurrentHome() throws Exception {
        DeviceBindNavigator.INSTANCE.startBlueScan(RuntimeEnvironment.getApplication(), null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlueScanActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(BlueScanActivity.class, next).setup();
        BlueScanActivity activity = screen.get();
        device.advertise("blePid", 0);
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        BlueScanDeviceAdapter adapter = (BlueScanDeviceAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        assertEquals("Desk lamp", adapter.getDataList().get(0).getDeviceName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_found_device).getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.findViewById(R.id.tv_device_action).performClick();
        await(() -> adapter.getDataList().get(0).getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
        assertEquals(TyDeviceStateEnum.DEVICE_COMPLETE_STATE, adapter.getDataList().get(0).getDeviceState());
        assertEquals(home, cloud.store().deviceByUuid(UUID).homeId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_next).getVisibility());
    }
}
