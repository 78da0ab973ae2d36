package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.homepage.R;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lamp tab: the home's lights by area, loaded from the cloud, the tile's quick on/off and the area's all on/off. */
@RunWith(RobolectricTestRunner.class)
public class LightsTabTest extends LightsTestBase {

    @Test
    public void lampTabListsTheLightsAndATileTapTogglesTheLight() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        CloudStore.Device lamp = addLight(home, room, "tab-lamp", "Desk lamp");
        // an accessory in the same room belongs to the manage tab, not among the lights
        cloud.store().putProduct("tab-sensor", JSON.parseObject("{\"category\":\"mcs\",\"productType\":1}"));
        cloud.store().addDevice(home, "tab-door", "Door sensor", "tab-sensor");
        cloud.store().saveRelation("tab-door", CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 2);
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        assertNull(texts(root).toString(), viewWithText(root, "Door sensor"));
        View card = card(viewWithText(root, "Desk lamp"));
        assertEquals(View.GONE, card.findViewById(R.id.iv_dev_halo).getVisibility());
        card.performClick();
        await(() -> Boolean.TRUE.equals(lamp.dps.get("20")));
        assertEquals(true, lamp.dps.get("20"));
        // the lamp's report reaches its tile, which shows it on
        await(() -> card(viewWithText(root, "Desk lamp")).findViewById(R.id.iv_dev_halo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card(viewWithText(root, "Desk lamp")).findViewById(R.id.iv_dev_halo).getVisibility());
    }

    @Test
    public void lampTabStillShowsItsLightsAfterAVisitToTheManageTab() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        addLight(home, room, "visit-lamp", "Desk lamp");
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(com.tuya.smart.appshell.R.id.ll_narbar)).getChildAt(0);
        bar.getChildAt(3).performClick();
        settle();
        bar.getChildAt(0).performClick();
        settle();
        assertTrue(texts(root).toString(), viewWithText(root, "Desk lamp") != null);
    }

    @Test
    public void areaAllOnAndAllOffSwitchItsLights() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long[] room = new long[1];
        TuyaLightSdk.newHomeInstance(home).addRoom("Hall", new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                room[0] = bean.getRoomId();
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        await(() -> room[0] != 0);
        CloudStore.Device lamp = addLight(home, room[0], "hall-lamp", "Hall lamp");
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Hall lamp") != null);

        root.findViewById(R.id.tv_on).performClick();
        await(() -> Boolean.TRUE.equals(lamp.dps.get("20")));
        assertEquals(true, lamp.dps.get("20"));
        root.findViewById(R.id.tv_off).performClick();
        await(() -> Boolean.FALSE.equals(lamp.dps.get("20")));
        assertEquals(false, lamp.dps.get("20"));
    }
}
