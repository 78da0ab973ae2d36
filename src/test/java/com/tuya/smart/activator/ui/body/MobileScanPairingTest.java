/*
 * Exercises the NB, GPRS and QR-code pairing page end to end on top of LightsTestBase, which
 * supplies cloud, await and track. Each test first registers a product for a device id with
 * hardware(). It then reaches DeviceMobileScanConfigActivity by one of several routes: the
 * add-device category list, a direct start, or the home screen's "+" followed by the reset page.
 * It feeds a code straight into the scanner through scan(). The cloud's qrCodes table maps each
 * code to its type and data, and most tests end by checking the device that was bound into the
 * home made in openHome().
 */
package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.mvp.AddDeviceActivity;
import com.tuya.smart.scan.activity.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The NB/GPRS pairing page (DeviceMobileScanConfigActivity, the view of DeviceScanPresenter): its scan button opens
 * the QR scanner with the link route as source; an NB code's id comes back through the pairing manager
 * ("scan_parse_qrcode_device_bind" -> NameEvent), a GPRS code's uuid through "scan_gprs_dev_config", and the page
 * binds the device to the current home ("tuya.m.nb.device.user.bind", "tuya.m.gprs.device.user.bind"); a QR-code
 * device's uuid comes back as an NB id does and is paired on the progress page ("tuya.m.qrcode.device.user.bind").
 */
@RunWith(RobolectricTestRunner.class)
public class MobileScanPairingTest extends LightsTestBase {
    /**
     * Id of the home made before each test; every bind is expected to land in it.
     */
    private long home;

    @Before
    public void openHome() {
        // A fresh home is created and switched to, so it is the current home the page binds into.
        home = cloud.store().addHome("Mobile home");
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName()))
                .switchFamily(home, "Mobile home");
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        // track keeps the controller so the screen can be closed after the test.
        return track(Robolectric.buildActivity(type, intent).setup());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page's scan button opens the scanner; the scanner reads this code. */
    private void scan(DeviceMobileScanConfigActivity page, String code) {
        page.findViewById(R.id.btn_scan).performClick();
        // The click must have started the scanner; that start is popped here.
        Intent opened = next();
        assertEquals(ScanActivity.class.getName(), opened.getComponent().getClassName());
        // onDecoded hands the code to the scanner as if the camera had read it.
        show(ScanActivity.class, opened).onDecoded(code);
    }

    /** A cellular device of this hid, made by its maker as a product of its own. */
    private void hardware(String hid, String name) {
        JSONObject product = new JSONObject();
        product.put("name", name);
        // For example, hid "nb-hid-1" gets product "nb-hid-1-pid" under the given name, and
        // hidProducts maps the hid to that product.
        cloud.store().putProduct(hid + "-pid", product);
        cloud.store().hidProducts.put(hid, hid + "-pid");
    }

    private void awaitBound(DeviceMobileScanConfigActivity page, String hid) throws InterruptedException {
        TextView result = page.findViewById(R.id.tv_result);
        // The page shows add_success once the bind succeeds, and the wait compares the result text
        // against that string.
        await(() -> page.getString(R.string.add_success).contentEquals(result.getText()));
        List<CloudStore.Device> devices = cloud.store().devicesOfHome(home);
        // There must be exactly one device in the home, carrying the scanned hid as its uuid.
        assertEquals(1, devices.size());
        assertEquals(hid, devices.get(0).uuid);
        assertEquals(page.getString(R.string.add_success), result.getText().toString());
    }

    @Test
    public void anNbCategoryOpensThePageWhoseScannedCodeBindsTheDevice() throws Exception {
        // An NB-mode category is what makes its row open the mobile scan page.
        cloud.categories.add("Sensors", "NB-IoT", "NB sensor", "nb", ConfigModeEnum.NB.getType());
        hardware("nb-hid-1", "NB sensor");
        JSONObject data = new JSONObject();
        data.put("id", "nb-hid-1");
        // The cloud answers this code with type device_net_conn_bind_nb and the id, which comes
        // back to the page through the pairing manager.
        cloud.qrCodes.put("code-nb-1", "device_net_conn_bind_nb", data);
        // The add_device route is run from a blank activity and must open AddDeviceActivity.
        UrlRouter.execute(UrlRouter.makeBuilder(show(Activity.class, new Intent()), "add_device"));
        AddDeviceActivity add = show(AddDeviceActivity.class, next());
        add.findViewById(com.tuya.smart.light.manage.R.id.cl_add_light).performClick();
        ActivatorEntranceActivity entrance = show(ActivatorEntranceActivity.class, next());
        RecyclerView categories = entrance.findViewById(com.tuya.smart.activator.entrance.R.id.rv_config_level2);
        // Waits until the second-level list holds both rows; the row at position 1 is then used.
        await(() -> categories.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter adapter = categories.getAdapter();
        // The row is created with the adapter's own view type for position 1 and bound by hand, so
        // it can be clicked without a layout pass.
        RecyclerView.ViewHolder row = adapter.createViewHolder(categories, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next()) != null);
        assertEquals(DeviceMobileScanConfigActivity.class.getName(), opened[0].getComponent().getClassName());
        DeviceMobileScanConfigActivity page = show(DeviceMobileScanConfigActivity.class, opened[0]);

        scan(page, "code-nb-1");
        awaitBound(page, "nb-hid-1");
    }

    /** Scanned on the scanner opened without a source, an NB code is bound at once and the bind-success page opens. */
    @Test
    public void anNbCodeScannedOutsideThePageIsBoundAndItsSuccessPageOpens() throws Exception {
        // No category is needed here, because the scanner is reached without going through the
        // page.
        hardware("nb-hid-2", "NB meter");
        JSONObject data = new JSONObject();
        data.put("id", "nb-hid-2");
        cloud.qrCodes.put("code-nb-2", "device_net_conn_bind_nb", data);
        // The scan route starts the scanner with no source, so a decoded NB code is bound right
        // there.
        UrlRouter.execute(UrlRouter.makeBuilder(show(Activity.class, new Intent()), "scan"));
        show(ScanActivity.class, next()).onDecoded("code-nb-2");
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next()) != null);
        assertEquals(BindSuccessActivity.class.getName(), opened[0].getComponent().getClassName());
        // The device is bound into the current home without any pairing page.
        assertEquals("nb-hid-2", cloud.store().devicesOfHome(home).get(0).uuid);
    }

    @Test
    public void theGprsPageBindsTheDeviceWhoseCodeCarriesItsUuid() throws Exception {
        hardware("gprs-uuid-1", "GPRS tracker");
        Activity reset = show(Activity.class, new Intent());
        // The page is started straight in GPRS mode from a blank activity, without a category.
        DeviceMobileScanConfigActivity.actionStart(reset, ConfigModeEnum.GPRS.getType());
        ActivityController<DeviceMobileScanConfigActivity> screen =
                Robolectric.buildActivity(DeviceMobileScanConfigActivity.class, next()).setup();
        DeviceMobileScanConfigActivity page = track(screen);

        // Nothing is put in qrCodes for this code; the uuid travels in the code's query.
        scan(page, "syteNo--gprs?uuid=gprs-uuid-1");
        Intent back = next();
        // The scanner answers by starting the page again with the uuid.
        assertEquals(DeviceMobileScanConfigActivity.class.getName(), back.getComponent().getClassName());
        // newIntent hands that intent to the page that is already open, which then binds the
        // device.
        screen.newIntent(back);
        awaitBound(page, "gprs-uuid-1");
    }

    /**
     * From the home screen's "+": a QR-code category's reset page opens this page, whose scanned device code brings
     * the device's uuid to the progress page; the uuid is bound into the home and the bind-success page opens.
     */
    @Test
    public void aQrCodeCategoryBindsTheDeviceWhoseCodeIsScanned() throws Exception {
        // A QR-code category, reached this time from the home screen.
        cloud.categories.add("Lighting", "QR", "QR bulb", "dj", ConfigModeEnum.QRCODE.getType());
        hardware("qr-uuid-1", "QR bulb");
        JSONObject data = new JSONObject();
        data.put("uuid", "qr-uuid-1");
        cloud.qrCodes.put("code-qr-1", "device_net_conn_multi_ver", data);
        FamilyHomeActivity main = show(FamilyHomeActivity.class, new Intent());
        // Waits for the home bean to load, so the entrance opens for this home.
        await(() -> TuyaHomeSdk.getDataInstance().getHomeBean(home) != null);
        // openEntrance drives the home screen's "+" through this test's show, so every screen it
        // opens is tracked.
        ActivatorEntranceActivity entrance = HomeAddDevice.openEntrance(main, this::show);
        RecyclerView categories = entrance.findViewById(com.tuya.smart.activator.entrance.R.id.rv_config_level2);
        await(() -> categories.getAdapter().getItemCount() == 2);
        // Measuring the list and laying it out at 1080 by 1920 makes it create its rows, so a view
        // holder exists at position 1 to be clicked.
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next()) != null);
        // The QR-code category goes through the reset page, whose Next opens the scan page.
        show(DeviceResetActivity.class, opened[0]).findViewById(R.id.btn_reset_next).performClick();
        DeviceMobileScanConfigActivity page = show(DeviceMobileScanConfigActivity.class, next());

        scan(page, "code-qr-1");
        // The scanned uuid is handed on to the progress page rather than bound by the scan page.
        await(() -> (opened[0] = next()) != null);
        DeviceActivatorActivity progress = show(DeviceActivatorActivity.class, opened[0]);
        // After step 3, the last step, the bind-success page is started.
        await(() -> progress.getCurrentStep() == 3);
        assertEquals(BindSuccessActivity.class.getName(), next().getComponent().getClassName());
        CloudStore.Device device = cloud.store().deviceByUuid("qr-uuid-1");
        assertEquals(home, device.homeId);
        // The device takes its name from the product that hardware() registered.
        assertEquals("QR bulb", device.name);
    }
}
