/*
 * Seeds a home in the cloud store and calls FamilyMapModel.updateHomeLocation with a place name,
 * longitude -9.14 and latitude 38.72. It waits until the stored geo name changes, then compares
 * the coordinates. The final check shows the update leaves the home name as it was.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.common.light.FamilyMapModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A place's new location reaches the cloud as longitude and latitude, not swapped. */
@RunWith(RobolectricTestRunner.class)
public class PlaceLocationTest extends LightsTestBase {

    @Test
    public void placeLocationIsSavedWithLongitudeAndLatitudeInPlace() throws InterruptedException {
        long homeId = cloud.store().addHome("Home");
        FamilyBean family = new FamilyBean();
        family.setHomeId(homeId);
        family.setFamilyName("Home");
        new FamilyMapModel(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper()))
                .updateHomeLocation(family, "Lisbon", -9.14, 38.72);
        CloudStore.Home home = cloud.store().home(homeId);
        // The update is asynchronous, and the geo name is the signal that the write has landed, so
        // the coordinate checks after it read a finished update.
        await(() -> "Lisbon".equals(home.geoName));
        // The two values differ, -9.14 against 38.72, so a swapped pair fails these checks; the
        // 1e-9 tolerance only absorbs floating-point rounding.
        assertEquals(-9.14, home.lon, 1e-9);
        assertEquals(38.72, home.lat, 1e-9);
        assertEquals("Home", home.name);
    }
}
