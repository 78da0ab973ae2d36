package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.old.panelmore.activity.SettingChimeActivity;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** C17 chime: the digital chime's run time is shown within its range; a step is sent to the camera, whose answer closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ChimeJobTest {

    private ActivityController<SettingChimeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void runTimeStepsWithinTheRangeAndIsSentToTheCamera() {
        SchemaBean s = new SchemaBean();
        s.setCode("chime_time");
        s.setId("165");
        s.setProperty("{\"type\":\"value\",\"min\":1,\"max\":10}");
        Map<String, SchemaBean> schema = new HashMap<>();
        schema.put("165", s);
        ProductBean.SchemaInfoBean info = new ProductBean.SchemaInfoBean();
        info.setSchemaMap(schema);
        ProductBean product = new ProductBean();
        product.setId("p-chime");
        product.setSchemaInfo(info);
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-chime");
        cam.setName("Doorbell");
        cam.setProductId("p-chime");
        Map<String, Object> dps = new HashMap<>();
        dps.put("165", 10);
        cam.setDps(dps);
        TuyaDevListCacheManager.getInstance().addDev(cam);

        controller = Robolectric.buildActivity(SettingChimeActivity.class,
                SettingChimeActivity.gotoSettingChimeActivity("cam-chime", RuntimeEnvironment.getApplication())).setup();
        SettingChimeActivity activity = controller.get();
        assertEquals("10", activity.runTime.getText().toString());
        assertFalse(activity.add.isEnabled());

        activity.add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", activity.runTime.getText().toString());

        activity.minus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", activity.runTime.getText().toString());
        assertTrue(activity.add.isEnabled());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
