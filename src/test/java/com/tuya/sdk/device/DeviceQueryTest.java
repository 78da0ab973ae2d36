package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device query: a device is read from the cloud with its area (room and order), put in the device
 * cache and read back from the data manager.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceQueryTest {

    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        // The product's schema is already on the phone (loaded with an earlier device).
        ProductBean product = new ProductBean();
        product.setId("p-bulb");
        TuyaProductCacheManager.getInstance().addProduct(product);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered or five seconds pass. */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Stores the DeviceBean on success or "error:" plus the code on failure, so one slot serves
     * both tests.
     */
    private static ITuyaDataCallback<DeviceBean> recording(final Object[] answer) {
        return new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        };
    }

    @Test
    public void queriedDeviceCarriesItsAreaAndIsCached() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Study", null);
        CloudStore.Device bulb = cloud.store().addDevice(home, "bulb7", "Desk bulb", "p-bulb");
        // The relation ties bulb7 to the room with order 4, which the cached bean must report as
        // its room id and display order.
        cloud.store().saveRelation("bulb7", CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 4);
        // The DP is set on the cloud device after it is added, so its presence in the cache shows
        // the query carried DPs.
        bulb.dps.put("20", true);

        Object[] answer = new Object[1];
        TuyaHomeSdk.getDataInstance().queryDev("bulb7", recording(answer));
        awaitAnswer(answer);

        // The slot itself is the failure message, so an error code is printed if the query failed.
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof DeviceBean);
        // The bean is read back through the data manager rather than taken from the callback,
        // which shows the query also filled the cache.
        DeviceBean cached = TuyaHomeSdk.getDataInstance().getDeviceBean("bulb7");
        assertEquals("Desk bulb", cached.getName());
        assertEquals(room, cached.getRoomId());
        assertEquals(4, cached.getDisplayOrder());
        assertEquals(true, cached.getDps().get("20"));
        assertEquals("p-bulb", cached.getProductBean().getId());
    }

    @Test
    public void unknownDeviceIsAnErrorAndNotCached() throws InterruptedException {
        cloud.store().addHome("Home");

        Object[] answer = new Object[1];
        TuyaHomeSdk.getDataInstance().queryDev("nobody", recording(answer));
        awaitAnswer(answer);

        assertEquals("error:" + CloudStandIn.ERROR_NOT_FOUND, answer[0]);
        // A failed query must leave no cache entry for the id.
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("nobody"));
    }
}
