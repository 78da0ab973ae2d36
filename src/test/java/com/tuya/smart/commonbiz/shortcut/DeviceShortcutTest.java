/*
 * Checks the device shortcut plugin, taken from the shortcut service in ServiceLocator3's
 * registry, on a started FamilyHomeActivity. The cloud store gets a home, a product and a lamp
 * before the activity starts. The test waits until the current home is that home and the lamp's
 * device bean and product bean are loaded, and only then asks the plugin. canCreateShortcut
 * refuses an id unknown to the cloud and accepts the lamp. Two addShortcut calls pin one shortcut
 * and then show an already-added toast. The pinned shortcut's intent, opened in a new
 * FamilyHomeActivity, leads on to the lamp's panel.
 */
package com.tuya.smart.commonbiz.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.syteno.sample.R;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ShortcutIconLoader;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A device's launcher shortcut: only an own device gets one, it is pinned once, and tapping it opens the device's panel. */
@RunWith(RobolectricTestRunner.class)
public class DeviceShortcutTest extends LightsTestBase {

    @Test
    public void ownDevicePinsOnceAndTheShortcutOpensItsPanel() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().putProduct("sc-lamp", JSON.parseObject("{\"category\":\"dj\",\"uiInfo\":{\"type\":\"RN\",\"ui\":\"lampUi_1.0\",\"rnFind\":true}}"));
        cloud.store().addDevice(home, "sc-lamp1", "Desk lamp", "sc-lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // The plugin's checks run only once the lamp and its product bean have reached the SDK's
        // data cache.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("sc-lamp1") != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean("sc-lamp1").getProductBean() != null);

        AbsShortcutService service = (AbsShortcutService) ServiceLocator3.getServiceRegistry().getService(AbsShortcutService.class.getName());
        IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) service.findShortcutPlugin(main, 1);
        // Any bitmap will do as the icon; an 8×8 one is enough.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // "sc-unknown" was never added to the cloud store, so no shortcut may be made for it.
        assertFalse(plugin.canCreateShortcut(main, new ShortcutIconLoader(main, "sc-unknown", home, "None", icon)));
        ShortcutIconLoader lamp = new ShortcutIconLoader(main, "sc-lamp1", home, "Desk lamp", icon);
        assertTrue(plugin.canCreateShortcut(main, lamp));

        plugin.addShortcut(main, lamp);
        await(() -> main.getString(R.string.shortcut_added).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.shortcut_added), ShadowToast.getTextOfLatestToast());
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The id is "device_shortcut_" plus the device id, here "device_shortcut_sc-lamp1".
        assertEquals("device_shortcut_sc-lamp1", pinned.get(0).getId());
        // The same lamp again leaves one pinned shortcut and only shows the already-added toast.
        plugin.addShortcut(main, lamp);
        await(() -> main.getString(R.string.shortcut_already_added).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.shortcut_already_added), ShadowToast.getTextOfLatestToast());

        // the launcher opens the shortcut's intent: the home screen's alias routes to the device panel
        Intent tapped = pinned.get(0).getIntent();
        // Starting the home activity with the shortcut's intent stands in for the launcher opening
        // it.
        FamilyHomeActivity opened = track(Robolectric.buildActivity(FamilyHomeActivity.class, tapped).setup());
        Intent panel;
        // Skips any other started activities; the loop stops at the first panel activity or when
        // none is left.
        do {
            panel = shadowOf(opened).getNextStartedActivity();
        } while (panel != null && !BasePanelReactActivity.class.getName().equals(panel.getComponent().getClassName()));
        assertEquals("sc-lamp1", panel.getStringExtra("devId"));
    }
}
