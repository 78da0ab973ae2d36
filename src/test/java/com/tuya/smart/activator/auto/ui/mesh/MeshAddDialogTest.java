package com.tuya.smart.activator.auto.ui.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStore;
import com.syteno.device.MeshNodeStandIn;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/** The mesh add dialog: the home gets a mesh, the found device is added to it, "done" hands back what was added. */
@RunWith(RobolectricTestRunner.class)
public class MeshAddDialogTest extends MeshDialogTestBase {
    @Test
    public void theFoundDeviceIsAddedToANewMeshAndDoneHandsItBack() throws InterruptedException {
        openHome("Mesh dialog home");
        new MeshNodeStandIn("DC:23:4D:00:40:01", TuyaUUIDs.TUYA_WRITE_SERVICE, UUID.randomUUID(),
                TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID).install();
        SearchDeviceBean found = new SearchDeviceBean();
        found.setMacAdress("DC:23:4D:00:40:01");
        found.setProductId("pMeshLmp".getBytes(StandardCharsets.US_ASCII));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(host, JSON.toJSONString(
                Collections.singletonList(JSON.toJSONString(found))), 0, "cfg-1", 2048, "bluemesh");
        Intent open = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(AddMeshDialogActivity.class, open).setup();
        AddMeshDialogActivity dialog = (AddMeshDialogActivity) screen.get();
        ListView rows = dialog.findViewById(R.id.lv_mesh_add_devices);
        await(() -> rows.getAdapter().getCount() == 1 && dialog.presenter.getState() == 2);

        TextView title = dialog.findViewById(R.id.tv_mesh_add_title);
        assertEquals("1 of 1 devices added", title.getText().toString());
        CloudStore.Device node = cloud.store().devicesOfHome(home).get(0);
        assertEquals(TuyaHomeSdk.newHomeInstance(home).getHomeBean().getMeshList().get(0).getMeshId(), node.meshId);
        assertEquals("pMeshLmp", node.productId);

        dialog.findViewById(R.id.btn_mesh_add_done).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("[\"" + node.devId + "\"]", shadowOf(dialog).getResultIntent().getStringExtra("success_data"));
        assertEquals("cfg-1", shadowOf(dialog).getResultIntent().getStringExtra("config_id"));
    }
}
