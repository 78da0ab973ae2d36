/*
 * Takes the ISmartCacheManager from the device plugin through PluginManager, fills it with one
 * device and one group, and joins them. It reads the group back as a GroupWrapBean, then takes the
 * device out again. The group is created with the numeric id 4711, but every later call addresses
 * it by the string "4711".
 */
package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.bean.cache.wrap.GroupWrapBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device plugin's smart cache (S16): a cached group lists the devices put into it, each read from the device cache. */
@RunWith(RobolectricTestRunner.class)
public class SmartCacheTest {

    @Test
    public void aGroupListsItsCachedDevicesUntilOneIsTakenOut() {
        ISmartCacheManager cache = PluginManager.service(ITuyaDevicePlugin.class).getSmartCacheManager();
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId("cache-lamp");
        lamp.setName("Hall lamp");
        GroupRespBean group = new GroupRespBean();
        group.setId(4711);
        group.setName("Hall");
        // && stops at the first call that returns false, so the later calls run only after the
        // earlier ones succeeded, and any false fails the assertion.
        assertTrue(cache.addDevice(lamp) && cache.addGroup(group) && cache.addDeviceIntoGroup("4711", "cache-lamp"));

        GroupWrapBean wrap = cache.getGroupBean("4711");
        assertEquals("Hall", wrap.getName());
        assertEquals(1, wrap.getDeviceBeans().size());
        // The wrapped device bean carries the name set on the cached DeviceRespBean.
        assertEquals("Hall lamp", wrap.getDeviceBeans().get(0).getName());

        // The return value is not checked; the group read back afterwards shows the effect.
        cache.removeDeviceFromGroup("4711", "cache-lamp");
        assertTrue(cache.getGroupBean("4711").getDeviceBeans().isEmpty());
    }
}
