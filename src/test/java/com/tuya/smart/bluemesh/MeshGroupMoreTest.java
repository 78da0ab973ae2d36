/*
 * Opens a mesh group's more screen the way its panel does and dismisses the group from it. The
 * home holds one mesh node in a group on the same mesh id; it is loaded into the SDK and made the
 * current family. BlueMeshGroupPresenter2, on a plain host, starts the more screen, and that
 * intent builds PanelMoreActivity. The test checks that the screen chose MeshGroupPresenter, then
 * clicks the dismiss row and confirms the dialog. It expects the screen to finish and the group to
 * be gone from the cloud store.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.BlueMeshGroupPresenter2;
import com.tuya.smart.common.light.MeshGroupPresenter;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A mesh group's "more" screen, opened from its panel, acts through the mesh group: its dismiss row dismisses the group. */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupMoreTest extends LightsTestBase {

    @Test
    public void meshGroupMoreScreenDismissesTheMeshGroup() throws InterruptedException {
        long home = cloud.store().addHome("Mesh more home");
        cloud.store().addDevice(home, "mm-node1", "Mesh lamp", "mm-p1").meshId = "mm-mesh";
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Mesh more group", "mm-p1", 1);
        group.meshId = "mm-mesh";
        group.localId = "8002";
        // The relation puts the node in the group on the cloud side, so the loaded group has a
        // member.
        cloud.store().saveRelation("mm-node1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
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
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(home, "Mesh more home");
        Activity host = track(Robolectric.buildActivity(Activity.class).setup());
        BlueMeshGroupPresenter2 panel = new BlueMeshGroupPresenter2(host, "mm-node1", group.id);
        // gotoMoreActivity only starts an activity on the host. The intent is taken back to build
        // the screen, and the panel presenter is destroyed once it has done its part.
        panel.gotoMoreActivity();
        Intent intent = shadowOf(host).getNextStartedActivity();
        panel.onDestroy();

        PanelMoreActivity screen = track(Robolectric.buildActivity(PanelMoreActivity.class, intent).setup().visible());
        // Checks that the more screen chose the mesh group presenter from the intent it was given.
        assertTrue(screen.mPresenter instanceof MeshGroupPresenter);
        await(() -> screen.mAdapter.getItemCount() > 0);
        // The menu list is measured and laid out by hand so that its rows exist as views before
        // the dismiss row is searched for by text.
        screen.mMenuList.measure(0, 0);
        screen.mMenuList.layout(0, 0, 480, 4000);
        viewWithText(screen.mMenuList, screen.getString(R.string.group_dismiss)).performClick();
        // Draining the main looper lets the confirmation dialog that the dismiss row opens appear.
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button is found by its text in the latest dialog's window.
        TextView ok = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(android.R.string.ok));
        ok.performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The group's removal is checked in the cloud store itself, not on the screen.
        assertFalse(cloud.store().hasGroup(group.id));
    }
}
