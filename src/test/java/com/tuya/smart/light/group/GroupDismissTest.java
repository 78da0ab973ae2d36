/*
 * Each test seeds the fake cloud store, starts the home activity and waits until the SDK's data
 * instance holds the group. Only then can the check read the group. The check runs with a status
 * callback, or through the panel caller service for the mesh case. The test then clicks through
 * the dialogs that Robolectric's ShadowDialog records. Outcomes are read either from the cloud
 * store or from the next activity the home activity started.
 */
package com.tuya.smart.light.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.common.light.GroupDeleteHelper;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.R;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dismissing a light group that has no usable device: the check offers dismissal, a confirm deletes the group in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class GroupDismissTest extends LightsTestBase {

    @Test
    public void aGroupWithoutDevicesIsDismissedAfterTwoConfirms() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Hall", null);
        addLight(home, room, "lamp1", "Desk lamp");
        long groupId = cloud.store().addGroup(home, room, "Ceiling", "light", 0).id;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getGroupBean(groupId) != null);
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);

        // without a status model nothing is checked; a usable group shows no dialog
        assertEquals(-1, new GroupDeleteHelper(main, null, "20", String.valueOf(groupId), true).checkGroupDevices(group));
        // Clears ShadowDialog's record so the null assertion below sees only a dialog from the
        // next check, not one left from an earlier step.
        ShadowDialog.reset();
        // A callback answering 0 counts as a usable group, so no dialog is opened.
        new GroupDeleteHelper(main, (target, dps) -> 0, "20", String.valueOf(groupId), true).checkGroupDevices(group);
        assertNull(ShadowDialog.getLatestDialog());

        // A callback answering -2 makes the check open the offer dialog, with dismiss and manage
        // answers.
        new GroupDeleteHelper(main, (target, dps) -> -2, "20", String.valueOf(groupId), true).checkGroupDevices(group);
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(offer).contains(main.getString(R.string.group_no_device)));
        // Dismiss does not delete yet; it opens a second dialog, which is why deletion takes two
        // confirms.
        viewWithText(offer, main.getString(R.string.group_no_device_dismiss)).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        viewWithText(confirm, main.getString(R.string.ty_confirm)).performClick();
        // Deletion reaches the store asynchronously, so the store is polled before the assertion.
        await(() -> cloud.store().groupsOfHome(home).isEmpty());
        assertTrue(cloud.store().groupsOfHome(home).isEmpty());
    }

    /** The other answer to a group without usable devices, manage, opens the group's device choice (route group). */
    @Test
    public void aGroupWithoutDevicesOpensItsDeviceChoice() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long groupId = cloud.store().addGroup(home, cloud.store().addRoom(home, "Hall", null), "Ceiling", "light", 0).id;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaHomeSdk.getDataInstance().getGroupBean(groupId) != null);
        shadowOf(main).clearNextStartedActivities();

        new GroupDeleteHelper(main, (target, dps) -> -2, "20", String.valueOf(groupId), true)
                .checkGroupDevices(TuyaHomeSdk.getDataInstance().getGroupBean(groupId));
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        viewWithText(offer, main.getString(R.string.group_no_device_manage)).performClick();
        Intent choice = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupDeviceListActivity.class.getName(), choice.getComponent().getClassName());
        // The group id travels as a long extra; -1 is the default returned when the extra is
        // missing.
        assertEquals(groupId, choice.getLongExtra("extra_group_id", -1));
    }

    /** A mesh group without devices, opened from the app and answered with manage, opens its member list (route meshGroupEdit). */
    @Test
    public void anEmptyMeshGroupOpensItsMemberList() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        CloudStore.Group mesh = cloud.store().addGroup(home, 0, "Mesh lamps", "light", 1);
        mesh.meshId = "mesh-empty";
        mesh.localId = "8003";
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaHomeSdk.getDataInstance().getGroupBean(mesh.id) != null);
        shadowOf(main).clearNextStartedActivities();

        AbsPanelCallerService caller = ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        // Opening a group without devices shows the same no-device offer instead of a panel, so
        // the dialog is read right after.
        caller.goPanel(main, TuyaHomeSdk.getDataInstance().getGroupBean(mesh.id), true);
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        viewWithText(offer, main.getString(R.string.group_no_device_manage)).performClick();
        Intent members = shadowOf(main).getNextStartedActivity();
        assertEquals(MeshGroupListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("8003", members.getStringExtra("extra_local_group_id"));
    }
}
