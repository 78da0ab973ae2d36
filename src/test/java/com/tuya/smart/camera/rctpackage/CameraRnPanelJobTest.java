/*
 * Checks how PanelLaunchHandler routes tapped devices whose product declares an RN UI, and how
 * JsonFileUtils.hasJsonKey treats the language entries of a panel i18n file. tap() puts a product
 * and a device into the SDK caches, passes the device bean to the handler from a started Activity,
 * and returns the Intent that Activity started. The camera and the lamp differ only in their
 * skills map.
 */
package com.tuya.smart.camera.rctpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.common.light.JsonFileUtils;
import com.tuya.smart.common.light.PanelLaunchHandler;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** C1/R8: a tapped device with a React Native panel opens it; a camera (its skills name a P2P type) on the camera
 *  route rn_camera_panel, which tells the panel it needs the camera; another device on panel_rn without it. */
@RunWith(RobolectricTestRunner.class)
public class CameraRnPanelJobTest {

    /**
     * Gives each test a fresh folder that is deleted after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Product and device are linked by the id "p-" + devId; for "rn-cam" the UI name is
     * "uirn-cam_1.0".
     */
    private Intent tap(String devId, Map<String, Object> skills) {
        ProductBean.UiInfoBean ui = new ProductBean.UiInfoBean();
        ui.setType("RN");
        ui.setUi("ui" + devId + "_1.0");
        ProductBean product = new ProductBean();
        product.setId("p-" + devId);
        product.setUiInfo(ui);
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean dev = new DeviceRespBean();
        dev.setDevId(devId);
        dev.setName("Device");
        dev.setProductId("p-" + devId);
        dev.setCloudOnline(true);
        // May be null, as for the lamp.
        dev.setSkills(skills);
        TuyaDevListCacheManager.getInstance().addDev(dev);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The bean is read back through the SDK data instance, so the handler sees the device
        // built from the cached entries above.
        new PanelLaunchHandler(home, null, null).onDeal(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        // Returns null if nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void cameraOpensItsReactNativePanelOnTheCameraRoute() {
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(71, "Home");
        // Skills with p2pType 2 make this device a camera.
        Intent camera = tap("rn-cam", Collections.singletonMap("p2pType", 2));
        assertEquals(BasePanelReactActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("rn-cam", camera.getStringExtra("devId"));
        assertTrue(camera.getBooleanExtra("needCamera", false));

        Intent lamp = tap("rn-lamp", null);
        assertEquals(BasePanelReactActivity.class.getName(), lamp.getComponent().getClassName());
        // The default is false, so this passes whether the extra is false or absent.
        assertFalse(lamp.getBooleanExtra("needCamera", false));
    }

    @Test
    public void panelI18nFileCountsOnlyALanguageWithTranslations() throws Exception {
        File json = tmp.newFile("i18n.json");
        // Three entries: "en" maps to an object, "de" to null and "fr" to an empty string; only
        // "en" counts as having translations.
        Files.write(json.toPath(), "{\"en\":{\"title\":\"Lamp\"},\"de\":null,\"fr\":\"\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(JsonFileUtils.hasJsonKey(json.getPath(), "en"));
        assertFalse(JsonFileUtils.hasJsonKey(json.getPath(), "de"));
        assertFalse(JsonFileUtils.hasJsonKey(json.getPath(), "fr"));
    }
}
