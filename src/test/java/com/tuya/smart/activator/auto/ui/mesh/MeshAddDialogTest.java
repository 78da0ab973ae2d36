/*
 * Drives the mesh add dialog through two entry points. One starts at the home screen, finds an
 * advertising SIG mesh node in the auto search and taps "add". The other calls the dialog's static
 * launcher directly with a serialized found device. Both wait until the dialog lists one row and
 * its presenter reaches state 2. They then check that the cloud device's meshId matches the mesh
 * the home now owns. Screens from the first path are kept in `screens`, and the second path's
 * screen goes in the base class's `screen`, so each is torn down after the test.
 */
package com.tuya.smart.activator.auto.ui.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStore;
import com.syteno.device.MeshNodeStandIn;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigActivity;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The mesh add dialog: the home gets a mesh, the found device is added to it, "done" hands back what was added. */
@RunWith(RobolectricTestRunner.class)
public class MeshAddDialogTest extends MeshDialogTestBase {
    /**
     * Every activity started through `show`, in start order, so teardown can close each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() throws InterruptedException {
        for (ActivityController<?> shown : screens) {
            shown.pause().stop().destroy();
        }
        LightsTestBase.settle(); // the home screen's answers still on their way land in this test
    }

    /**
     * Builds the activity through setup (create, start, resume) and records its controller. It is
     * passed as a method reference to `HomeAddDevice.openEntrance`, so the entrance screen is
     * tracked too.
     */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> shown = Robolectric.buildActivity(type, intent).setup();
        screens.add(shown);
        return shown.get();
    }

    /** From the home screen: "+", add device, auto search finds a SIG mesh light, "add" puts it in the home's new SIG mesh. */
    @Test
    public void aSigMeshLightFoundByTheAutoSearchJoinsTheHomesSigMesh() throws Exception {
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        home = cloud.store().addHome("SIG home");
        cloud.store().putProduct("pSigLamp", JSON.parseObject("{\"name\":\"Mesh lamp\"}"));
        // The node advertises the mesh provisioning UUID, which is what marks it as a SIG mesh
        // device rather than the Tuya-service node in the other test.
        MeshNodeStandIn node = new MeshNodeStandIn("DC:23:4D:00:41:01", MeshScanFilter.MESH_PROVISIONING_UUID,
                UUID.randomUUID(), UUID.randomUUID()).install();
        // Location permission is granted before the search screen opens, so the search does not
        // start without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FamilyHomeActivity main = show(FamilyHomeActivity.class, new Intent());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Nothing may proceed until the family service has made the new home the current one,
        // because the dialog adds devices to the current home.
        await(() -> family.getCurrentHomeId() == home);

        HomeAddDevice.openEntrance(main, this::show).findViewById(
                com.tuya.smart.activator.entrance.R.id.btn_auto_search).performClick();
        // The entrance starts the search screen through the application, so the intent is read
        // from the application's queue and then built here.
        SearchConfigActivity search = show(SearchConfigActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView found = search.findViewById(R.id.lv_search_devices);
        // The node re-advertises on every poll until the list shows one row, so a scan that starts
        // after the first poll still hears it.
        await(() -> {
            try {
                node.advertise("pSigLamp");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return found.getAdapter().getCount() == 1;
        });
        assertEquals("Mesh lamp", found.getAdapter().getItem(0));
        search.findViewById(R.id.btn_search_add).performClick();
        // "add" starts the dialog for a result, so its intent comes from the search screen's
        // for-result queue rather than the application's.
        AddMeshDialogActivity dialog = show(AddMeshDialogActivity.class, shadowOf(search).getNextStartedActivityForResult().intent);
        ListView rows = dialog.findViewById(R.id.lv_mesh_add_devices);
        await(() -> rows.getAdapter().getCount() == 1 && dialog.presenter.getState() == 2);

        assertEquals("1 of 1 devices added", ((TextView) dialog.findViewById(R.id.tv_mesh_add_title)).getText().toString());
        CloudStore.Device lamp = cloud.store().devicesOfHome(home).get(0);
        // The device must land in the home's first SIG mesh, which the dialog created; the next
        // test checks the plain mesh list instead.
        assertEquals(TuyaHomeSdk.newHomeInstance(home).getHomeBean().getSigMeshList().get(0).getMeshId(), lamp.meshId);
        assertEquals("pSigLamp", lamp.productId);
    }
    @Test
    public void theFoundDeviceIsAddedToANewMeshAndDoneHandsItBack() throws InterruptedException {
        openHome("Mesh dialog home");
        // Advertising the Tuya write service instead of the provisioning UUID makes this a plain
        // Tuya mesh node.
        new MeshNodeStandIn("DC:23:4D:00:40:01", TuyaUUIDs.TUYA_WRITE_SERVICE, UUID.randomUUID(),
                TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID).install();
        SearchDeviceBean found = new SearchDeviceBean();
        found.setMacAdress("DC:23:4D:00:40:01");
        // The bean carries the product id as raw ASCII bytes, and the cloud device later reports
        // the same id as a string.
        found.setProductId("pMeshLmp".getBytes(StandardCharsets.US_ASCII));

        // A bare activity serves only as the launcher, so the dialog's start intent can be read
        // back from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The devices argument is a JSON array whose elements are themselves JSON strings of
        // beans, so each bean is encoded twice.
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(host, JSON.toJSONString(
                Collections.singletonList(JSON.toJSONString(found))), 0, "cfg-1", 2048, "bluemesh");
        Intent open = shadowOf(host).getNextStartedActivity();
        // Kept in the base class's `screen` field, so the base `@After` destroys it.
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
        // "success_data" is a JSON array of the added device ids, here the one node's id.
        assertEquals("[\"" + node.devId + "\"]", shadowOf(dialog).getResultIntent().getStringExtra("success_data"));
        assertEquals("cfg-1", shadowOf(dialog).getResultIntent().getStringExtra("config_id"));
    }
}
