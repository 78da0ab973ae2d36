/*
 * Takes the IPC diff service from the service locator by its abstract class name and checks that
 * the registered instance is InsideIpcService. Values written through its update methods must read
 * back by key. A map's values must be kept as they were at update time. A device's values must
 * vanish once the device is removed.
 */
package com.tuya.smart.ipc.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** C23: the IPC diff service the app registers at its start keeps the panel's values and hands them back by key. */
@RunWith(RobolectricTestRunner.class)
public class IpcDiffServiceJobTest {

    @Test
    public void registeredServiceKeepsThePanelsValues() {
        AbsIpcDiffService service = ServiceLocator3.getService(AbsIpcDiffService.class.getName());
        // The app's start must already have registered the service, since the test registers
        // nothing itself.
        assertTrue(service instanceof InsideIpcService);

        service.updateDpObject("cam-diff_ptz", "{\"dir\":2}");
        // Argument order differs from updateDpObject: here the value comes first and the device id
        // second.
        service.updateDpString("{\"101\":true}", "cam-diff");
        assertEquals("{\"dir\":2}", service.getStringValue("cam-diff_ptz"));
        assertEquals("{\"101\":true}", service.getStringValue("cam-diff"));

        Map<String, Object> dps = new HashMap<>();
        dps.put("103", 1);
        service.updateDpMap(dps);
        dps.put("103", 2);
        // The map is changed to 2 after the update, yet 1 is expected, so the service must keep
        // the values as they were when updateDpMap ran. They are read back under the fixed key
        // shown.
        assertEquals("{\"103\":1}", service.getStringValue("6373a341d61c14a618387a409549afa6"));
    }

    /** A removed device's values are dropped from the panel cache. */
    @Test
    public void removedDeviceLosesItsValues() {
        AbsIpcDiffService service = ServiceLocator3.getService(AbsIpcDiffService.class.getName());
        service.updateDpString("{\"101\":true}", "cam-gone");
        // Removal by device id must drop the value stored under that id, so the read gives null.
        service.onDeviceRemoved("cam-gone");
        assertNull(service.getStringValue("cam-gone"));
    }
}
