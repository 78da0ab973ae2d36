/*
 * Checks that a warning stored in the cloud for a home reaches a WarnMonitorManager once the home
 * screen has loaded that home. It also checks that bindMonitor attaches the warning only to the
 * tile whose id is "dev-" followed by the device id, and that opening the device's panel through
 * the panel caller service empties both the manager's list and the cloud's unread list. destroy
 * runs in finally, so a failed assertion still releases the manager.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.WarnMonitorManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Warning marks on home tiles: the home's warnings come from the cloud onto the device tiles; opening the device's panel marks its warning read. */
@RunWith(RobolectricTestRunner.class)
public class WarnMonitorTest extends LightsTestBase {

    @Test
    public void warningsMarkTheirTilesAndOpeningThePanelReadsThem() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().putProduct("wm-lamp", JSON.parseObject("{\"category\":\"dj\",\"uiInfo\":{\"type\":\"RN\",\"ui\":\"lampUi_1.0\",\"rnFind\":true}}"));
        cloud.store().addDevice(home, "wm-lamp1", "Desk lamp", "wm-lamp");
        // The warning's level 2 and timestamp 1000 are what the lamp tile's monitor bean must
        // report below; the argument 7 is not checked here.
        cloud.warnings.add(home, "wm-lamp1", 7, 1000L, 2);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Waits until the home is current and the lamp's bean carries its product, so the device
        // bean later handed to goPanel is fully loaded.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("wm-lamp1") != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean("wm-lamp1").getProductBean() != null);
        WarnMonitorManager warns = new WarnMonitorManager();
        try {
            warns.setHomeId(home);
            // Polls until the manager has fetched the home's single warning; bindMonitor reads
            // warnBeans, so binding any earlier would attach nothing.
            await(() -> warns.warnBeans.size() == 1);
            HomeItemUIBean lamp = new HomeItemUIBean();
            lamp.setId("dev-wm-lamp1");
            HomeItemUIBean other = new HomeItemUIBean();
            other.setId("dev-other");
            warns.bindMonitor(List.of(lamp, other));
            assertEquals(2, lamp.getMonitorUIBean().getLevel());
            assertEquals(1000L, lamp.getMonitorUIBean().getTimeStamp());
            // A tile with no warning for its device keeps a null monitor bean rather than an empty
            // one.
            assertNull(other.getMonitorUIBean());

            AbsPanelCallerService caller = ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
            caller.goPanel(main, TuyaHomeSdk.getDataInstance().getDeviceBean("wm-lamp1"));
            // The warning is marked read asynchronously after the panel opens, so the test waits
            // for the list to empty before it checks the cloud's unread list.
            await(warns.warnBeans::isEmpty);
            assertTrue(warns.warnBeans.isEmpty());
            assertTrue(cloud.warnings.unread(home).isEmpty());
        } finally {
            warns.destroy();
        }
    }
}
