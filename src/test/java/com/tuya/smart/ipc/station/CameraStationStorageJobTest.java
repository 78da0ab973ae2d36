/*
 * Covers base station storage in two tests. The first seeds station st-1 with supported storage,
 * status, capacity and unmount points and turns its cached product into a base station by UI name
 * and category. It then opens the storage screen through the settings row, reads the capacity
 * split into total, used and free, and removes the card, expecting a toast and the screen
 * finishing. The second calls SdStorageCapacityPresenter.parseAndReport directly and catches the
 * event-bus report with Reports, expecting the status point's value. Cloud start, cleanup and the
 * settings-row helpers come from CameraSettingsRowTestBase.
 */
package com.tuya.smart.ipc.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.common.light.SdStorageCapacityPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;
import com.tuya.smart.ipc.panelmore.CameraSettingsRowTestBase;
import com.tuya.smart.ipc.station.activity.CameraStationStorageActivity;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** C14/C22 base station storage: the station's settings row opens its storage (route ipc_base_station_storage); the
 *  card's status, then its capacity, come from the station's points; remove takes the card out and closes. */
@RunWith(RobolectricTestRunner.class)
public class CameraStationStorageJobTest extends CameraSettingsRowTestBase {

    @Test
    public void storageRowShowsTheCardAndRemovesIt() {
        Map<String, Object> dps = new HashMap<>();
        // Supported storage is given as a JSON array string holding sd.
        dps.put("101", "[\"sd\"]");
        dps.put("102", 1);
        // Capacity text 1000|400|600 is read as total, used and free in that order, matching the
        // endsWith checks below.
        dps.put("103", "1000|400|600");
        dps.put("104", false);
        addCamera("st-1", new String[][]{{"supported_storage", "101"}, {"storage_status", "102"},
                {"storage_capacity", "103"}, {"storage_umount", "104"}}, dps);
        ProductBean.UiInfoBean ui = new ProductBean.UiInfoBean();
        ui.setType("NA");
        ui.setName("ipcBaseStation");
        // The product cached as p-st-1 is changed in place after addCamera, so the settings list
        // treats st-1 as a base station and shows the storage row.
        ProductBean product = TuyaProductCacheManager.getInstance().getProductBean("p-st-1");
        product.setUiInfo(ui);
        product.setCategory("nvr");

        Intent opened = openFromSettings("st-1", R.string.ipc_settings_station_storage);
        // Fails early if the row opened a different screen.
        assertEquals(CameraStationStorageActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(CameraStationStorageActivity.class, opened).setup();
        CameraStationStorageActivity activity = (CameraStationStorageActivity) controller.get();
        // Idling lets the point values reach the text views before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the trailing number is checked, so any label text before it may differ.
        assertTrue(activity.total.getText().toString().endsWith(" 1000"));
        assertTrue(activity.used.getText().toString().endsWith(" 400"));
        assertTrue(activity.free.getText().toString().endsWith(" 600"));

        // Remove must show the removed toast and finish the screen once posted work has run.
        activity.findViewById(R.id.station_storage_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ipc_sdcard_remove), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** The capacity report's bean carries the card's status (storage_status), not the capacity text. */
    @Test
    public void capacityReportCarriesTheCardStatus() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("102", 1);
        dps.put("103", "1000|400|600");
        addCamera("st-2", new String[][]{{"storage_status", "102"}, {"storage_capacity", "103"}}, dps);
        // Registered just for the call below; the assert relies on the report having reached
        // onEvent before unregister.
        Reports reports = new Reports();
        TuyaSmartSdk.getEventBus().register(reports);
        // The presenter gets the capacity text and 7; the report's status must be the
        // storage_status value 1, not anything taken from the text.
        new SdStorageCapacityPresenter(new CameraDeviceBean(TuyaHomeSdk.getDataInstance().getDeviceBean("st-2"))).parseAndReport("1000|400|600", 7);
        TuyaSmartSdk.getEventBus().unregister(reports);
        assertEquals("1", reports.status);
    }

    /**
     * Receives CameraNotifyModel events from the bus while registered and keeps the status of the
     * card info they carry.
     */
    public static class Reports {
        String status;

        public void onEvent(CameraNotifyModel model) {
            // Each event overwrites status, so the last report received wins.
            status = ((CameraSDInfoBean) model.getData()).getStatus();
        }
    }
}
