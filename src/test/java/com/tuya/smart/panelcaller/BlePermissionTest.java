/*
 * Checks the location-permission path for an offline light that has only Bluetooth. The product is
 * stored with Bluetooth flags and an RN ui, the device is marked offline, and the test waits until
 * the home screen has loaded the device with its product. goPanel must then request coarse
 * location. The test answers "denied" by calling the home activity's onRequestPermissionsResult
 * directly, then idles the main looper so the posted dialog shows. That dialog's texts must
 * contain the permission-check title.
 */
package com.tuya.smart.panelcaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opening an offline BLE-only light's panel without the location permission (the BLE check): the permission is
 * asked; when the home screen's answer is "denied" (handed on by the home page's trigger service) the check
 * offers the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BlePermissionTest extends LightsTestBase {

    @Test
    public void deniedLocationPermissionOffersTheSettings() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // Bluetooth flags plus an RN ui with rnFind make up the product this check applies to; the
        // category string is stored as given.
        cloud.store().putProduct("bp-ble", JSON.parseObject("{\"category\":\"dj\",\"hasBluetooth\":true,\"bluetooth\":true,"
                + "\"uiInfo\":{\"type\":\"RN\",\"ui\":\"lampUi_1.0\",\"rnFind\":true}}"));
        // addDevice returns the stored device, so it is marked offline before the home screen
        // loads it.
        cloud.store().addDevice(home, "bp-lamp", "Bed lamp", "bp-ble").online = false;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Waits for the current home, the cached device and its product bean, because goPanel is
        // handed the cached bean.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("bp-lamp") != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean("bp-lamp").getProductBean() != null);
        AbsPanelCallerService caller = ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        // Reset right before goPanel, so the latest dialog can only be one raised by the
        // permission answer.
        ShadowDialog.reset();

        caller.goPanel(main, TuyaHomeSdk.getDataInstance().getDeviceBean("bp-lamp"));
        // goPanel must have asked for coarse location as the first permission of its request.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric never answers permission requests itself. The denial is fed back with the
        // request's own code, so the activity can route it to the check that asked.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the work the denial posted, including showing the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The collected texts serve both as the failure message and as the haystack for the title.
        assertTrue(texts(dialog).toString(), texts(dialog).contains(main.getString(R.string.panel_caller_location_permission_check_title)));
    }
}
