/*
 * Checks camera firmware-update handling against a CloudStandIn cloud. Each test points
 * TuyaSmartNetWork at the cloud, caches a DeviceRespBean, seeds firmware entries with
 * OtaCloudApis.putFirmware and drives a CameraOtaManager. requestUpgradeInfo fills getUpgradeInfo
 * later, and tuyaOta.startOta sends an upgrade confirm. Tests poll with await and read the row
 * state by building FirmwareInfoItems for the manager; the last one reads the same info through
 * the old settings list. tearDown releases the manager before stopping the cloud.
 */
package com.tuya.smart.ipc.ota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.OtaCloudApis;
import com.syteno.sample.R;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.common.light.CameraOtaManager;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.FirmwareInfoItems;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.old.panelmore.CameraSettingOldJobTest;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** C21: the camera's firmware row follows the cloud's upgrade info; the upgrade confirms it and the row clears. */
@RunWith(RobolectricTestRunner.class)
public class CameraOtaJobTest {

    private CloudStandIn cloud;
    /**
     * The manager under test; a test that switches devices destroys the first manager itself, so
     * tearDown releases only the last one.
     */
    private CameraOtaManager ota;

    @After
    public void tearDown() {
        if (ota != null) {
            ota.onDestroy();
        }
        cloud.stop();
    }

    /**
     * Unlike the settings test's await, this one never asserts: it returns after at most 250 polls
     * of 20 ms, about 5 s, and the caller's next assertion shows whether the condition came true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Builds the firmware items afresh on each call and reads the check status of the first item
     * built; 1025 is passed as given.
     */
    private static CheckClickItem.CHECK_STATUS row(CameraOtaManager ota) {
        return ((CheckClickItem) new FirmwareInfoItems(1025, ota).buildItems(RuntimeEnvironment.getApplication()).get(0))
                .getCheckStatus();
    }

    @Test
    public void firmwareRowShowsTheUpdateUntilItIsConfirmed() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-ota");
        cam.setName("Camera");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        // Entry 0 with versions 1.0.0 and 1.2.0; the asserts below read 1.2.0 as the offered
        // version.
        OtaCloudApis.putFirmware(cloud, "cam-ota", 0, "1.0.0", "1.2.0", "fixes");

        ota = CameraOtaManager.getInstance("cam-ota");
        // Before any request the row is OFF.
        assertEquals(CheckClickItem.CHECK_STATUS.OFF, row(ota));
        ota.requestUpgradeInfo();
        await(() -> ota.getUpgradeInfo() != null);
        assertEquals("1.2.0", ota.getUpgradeInfo().getInfoBean().getVersion());
        assertEquals(CheckClickItem.CHECK_STATUS.ON, row(ota));

        // Confirming the upgrade clears the cached info; a new request then reports 1.2.0 as the
        // current version, and the row goes OFF.
        ota.tuyaOta.startOta();
        await(() -> ota.getUpgradeInfo() == null);
        ota.requestUpgradeInfo();
        await(() -> ota.getUpgradeInfo() != null);
        assertEquals("1.2.0", ota.getUpgradeInfo().getInfoBean().getCurrentVersion());
        assertEquals(CheckClickItem.CHECK_STATUS.OFF, row(ota));
    }

    /** Only a firmware with an offered update is confirmed; a camera given no firmware shows no update. */
    @Test
    public void upgradeConfirmsOnlyFirmwaresWithAnUpdate() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        for (String devId : new String[]{"cam-two", "cam-none"}) {
            DeviceRespBean cam = new DeviceRespBean();
            cam.setDevId(devId);
            TuyaDevListCacheManager.getInstance().addDev(cam);
        }
        // cam-two gets two entries: entry 0 with equal versions and entry 1 going from 2.0.0 to
        // 2.1.0; cam-none gets none.
        OtaCloudApis.putFirmware(cloud, "cam-two", 0, "1.0.0", "1.0.0", "");
        OtaCloudApis.putFirmware(cloud, "cam-two", 1, "2.0.0", "2.1.0", "mcu");

        ota = CameraOtaManager.getInstance("cam-two");
        ota.tuyaOta.startOta();
        await(() -> cloud.requests().stream().anyMatch(r -> "tuya.m.device.upgrade.confirm".equals(r.getString("a"))));
        // Exactly one confirm request must reach the cloud, the one for the entry with an update.
        assertEquals(1, cloud.requests().stream().filter(r -> "tuya.m.device.upgrade.confirm".equals(r.getString("a"))).count());
        // Destroys the first manager before the field is replaced, since tearDown releases only
        // the current one.
        ota.onDestroy();

        ota = CameraOtaManager.getInstance("cam-none");
        ota.requestUpgradeInfo();
        // Even with no firmware the info arrives non-null, and the row stays OFF.
        await(() -> ota.getUpgradeInfo() != null);
        assertEquals(CheckClickItem.CHECK_STATUS.OFF, row(ota));
    }

    /** A confirm the cloud answers with a false result is a failure, not a finished upgrade. */
    @Test
    public void aRefusedConfirmIsReportedAsAFailure() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-refused");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        OtaCloudApis.putFirmware(cloud, "cam-refused", 0, "1.0.0", "1.2.0", "fixes");
        // The cloud answers this camera's confirm with false.
        cloud.register("tuya.m.device.upgrade.confirm", (r, s) -> false);
        // A one-slot array lets the anonymous listener record which callback fired.
        String[] heard = new String[1];
        ota = CameraOtaManager.getInstance("cam-refused");
        ota.tuyaOta.setOtaListener(new IOtaListener() {
            public void onSuccess(int type) { heard[0] = "success"; }
            public void onFailure(int type, String code, String error) { heard[0] = "failure"; }
            public void onFailureWithText(int type, String code, OTAErrorMessageBean bean) { }
            public void onProgress(int type, int progress) { }
            public void onTimeout(int type) { }
        });
        ota.tuyaOta.startOta();
        await(() -> heard[0] != null);
        assertEquals("failure", heard[0]);
    }

    /** From the old settings list (route camera_old_panel_more): opening it asks the cloud for the camera's firmware;
     *  the firmware row then tells the offered update. */
    @Test
    public void settingsListsFirmwareRowTellsTheOfferedUpdate() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        CameraSettingOldJobTest.addCamera("cam-ota-list", new String[][]{}, new HashMap<>());
        OtaCloudApis.putFirmware(cloud, "cam-ota-list", 0, "1.0.0", "1.3.0", "fixes");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openOldPanelMore(home, "cam-ota-list", 0);
        ActivityController<CameraSettingActivity> list = Robolectric.buildActivity(CameraSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        try {
            CameraSettingActivity settings = list.get();
            // Waits until the firmware row's text is empty, then expects its status to be ON for
            // the offered 1.3.0.
            await(() -> "".equals(firmwareRow(settings).getText()));
            assertEquals(ButtonMessageItem.CHECK_STATUS.ON, firmwareRow(settings).status);
        } finally {
            list.pause().stop().destroy();
        }
    }

    /**
     * Scans the old-panel items for the row whose id is the decimal string of the firmware_info
     * resource; if none matches, it fails with AssertionError.
     */
    private static ButtonMessageItem firmwareRow(CameraSettingActivity settings) {
        for (com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem row : settings.mAdapter.getItems()) {
            if (String.valueOf(R.string.firmware_info).equals(row.getId())) {
                return (ButtonMessageItem) row;
            }
        }
        throw new AssertionError("no firmware row");
    }
}
