package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Panel "more" (J26): an offline light's list row routes "panelAction"/"gotoPanelMore" to the more screen of that light. */
@RunWith(RobolectricTestRunner.class)
public class PanelMoreTest extends LightsTestBase {

    @Test
    public void offlineLightRowOpensItsMoreScreen() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, 0, "dev-1", "Desk lamp");
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        await(() -> loaded[0]);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        shadowOf(main).clearNextStartedActivities();

        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId("dev-1").withGroupId(-1L).build()).onClick(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PanelMoreActivity screen = track(Robolectric.buildActivity(PanelMoreActivity.class, intent).setup());
        assertEquals("Desk lamp", screen.mTitleTv.getText().toString());
        assertEquals("dev-1", screen.mDevId);
        assertEquals(1, screen.mMenuType);
    }
}
