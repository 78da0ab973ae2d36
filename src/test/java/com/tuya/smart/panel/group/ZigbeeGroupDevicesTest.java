package com.tuya.smart.panel.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import org.robolectric.RuntimeEnvironment;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Zigbee sub-device's group picker lists the other devices of its gateway, checked as the cloud's group holds them. */
@RunWith(RobolectricTestRunner.class)
public class ZigbeeGroupDevicesTest extends LightsTestBase {

    @Test
    public void pickerListsTheGatewayDevicesWithTheGroupMembersChecked() throws InterruptedException {
        long home = cloud.store().addHome("Zig home");
        addLight(home, 0, "zg-gw-1", "Zig gateway");
        cloud.store().putProduct("zg-light", JSON.parseObject("{\"category\":\"dj\",\"hasZigBee\":true}"));
        for (String id : new String[] {"zg-sub-1", "zg-sub-2", "zg-sub-3"}) {
            cloud.store().addDevice(home, id, "Lamp " + id, "zg-light").meshId = "zg-gw-1";
        }
        cloud.zigbeeGroups.members(home, "Lamp zg-sub-1").add("zg-sub-3");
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
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(home, "Zig home");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDeviceListActivity.class);
        intent.putExtra("extra_dev_id", "zg-sub-1");
        GroupDeviceListActivity picker = track(Robolectric.buildActivity(GroupDeviceListActivity.class, intent).setup());
        await(() -> picker.mAdapter.getItemCount() == 2);
        List<String> rows = picker.getDeviceList().stream()
                .map(b -> b.getDeviceBean().getDevId() + (b.isChecked() ? "+" : "")).sorted().collect(Collectors.toList());
        assertEquals(List.of("zg-sub-2", "zg-sub-3+"), rows);
    }
}
