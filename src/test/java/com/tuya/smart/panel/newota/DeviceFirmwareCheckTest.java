/*
 * Drives a firmware offer end to end under Robolectric. The first test seeds the cloud from
 * LightsTestBase with a home, a Wi-Fi lamp and a firmware entry, and loads the home detail so the
 * SDK caches the device. It then builds a DevicePanelPresenter on a bare activity and follows its
 * offer dialog into OTAUpdateActivity. The second test checks that OtaNormalModel answers a
 * progress query for an uncached device through its error callback. The @After hook takes the lamp
 * and home out of the SDK's singleton caches so they do not carry into later tests.
 */
package com.tuya.smart.panel.newota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syteno.cloud.OtaCloudApis;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.common.light.DevicePanelPresenter;
import com.tuya.smart.common.light.OtaNormalModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A Wi-Fi device's panel checks its firmware through the app's OTA check service: the offer opens the update screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFirmwareCheckTest extends LightsTestBase {
    /**
     * Id of the home the first test creates; the second test never sets it, so its teardown passes
     * 0 to removeHome.
     */
    private long home;

    @After
    public void forgetHome() {
        TuyaDevListCacheManager.getInstance().removeDev("wifi-ota-lamp");
        TuyaHomeRelationCacheManager.getInstance().removeHome(home);
    }

    @Test
    public void anOfferedFirmwareOpensTheUpdateScreenWhenTheUserUpgrades() throws InterruptedException {
        home = cloud.store().addHome("Wi-Fi OTA home");
        cloud.store().addDevice(home, "wifi-ota-lamp", "Lamp", "p1");
        OtaCloudApis.putFirmware(cloud, "wifi-ota-lamp", 0, "1.0.0", "1.3.0", "fixes");
        boolean[] loaded = {false};
        // Loading the home detail fills the SDK's device cache, which the presenter reads. The
        // callback only flips the flag and ignores errors, so a failed load shows up only when no
        // dialog appears later.
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);

        // Clears Robolectric's record of dialogs, so getLatestDialog can only return the offer
        // raised by the presenter below.
        ShadowDialog.reset();
        Activity panel = track(Robolectric.buildActivity(Activity.class).setup());
        // The presenter is created only for what its constructor sets off: the check and the
        // dialog come later, hence the await.
        new DevicePanelPresenter(panel, "wifi-ota-lamp");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The message must name both versions given to putFirmware, in the form current ->
        // offered.
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("1.0.0 -> 1.3.0"));
        // button1 is the dialog's positive button; its click must start the update screen from the
        // panel activity with the device id as extra.
        offer.findViewById(android.R.id.button1).performClick();
        Intent open = shadowOf(panel).getNextStartedActivity();
        assertEquals(OTAUpdateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("wifi-ota-lamp", open.getStringExtra(OTAUpdateActivity.EXTRA_DEV_ID));

        OTAUpdateActivity update = track(Robolectric.buildActivity(OTAUpdateActivity.class, open).setup());
        // Builds the update screen from the launched intent; its operation button shows once the
        // firmware answer has arrived, and the subtitle must end with the offered version after V.
        await(() -> update.findViewById(R.id.btn_ota_operation).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) update.findViewById(R.id.tv_ota_subtitle)).getText().toString().endsWith(":V1.3.0"));
    }

    @Test
    public void aProgressQueryForADeviceNotInTheCacheIsAnswered() throws InterruptedException {
        Activity panel = track(Robolectric.buildActivity(Activity.class).setup());
        String[] error = {null};
        // The id is in neither the cloud nor the cache, so only onError can record anything; a
        // non-null code is the whole check.
        new OtaNormalModel(panel, "absent-lamp").queryOTAProgress("absent-lamp", 0, new ITuyaResultCallback<OTAProgressBean>() {
            public void onSuccess(OTAProgressBean bean) { }
            public void onError(String code, String msg) { error[0] = code; }
        });
        await(() -> error[0] != null);
        assertNotNull(error[0]);
    }
}
