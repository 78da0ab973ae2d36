/*
 * Seeds devices and share relations in the cloud, then drives SharedUsersActivity and
 * UserShareDetailActivity, building each detail screen from the intent its list started or from
 * one made by hand. Removals go through confirmTwice, which clicks the positive button of the
 * latest dialog two times, so the second click lands on the dialog the first confirm opened.
 * Assertions check both the rows on screen and the relation objects the cloud holds, such as a
 * relation's device id set and the relation map keyed by member id.
 */
package com.tuya.smart.light.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.cloud.ShareCloud;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.ui.SharedUsersActivity;
import com.tuya.smart.sharedevice.ui.UserShareDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shared-users screen lists sent shares; a user's share page ends one device's share, a long press the whole share, each after two confirmations. */
@RunWith(RobolectricTestRunner.class)
public class SharedUsersTest extends LightsTestBase {

    @Test
    public void sharesEndAfterTwoConfirmations() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, 0, "sh-lamp", "Desk lamp");
        addLight(home, 0, "sh-strip", "Strip");
        // ann shares two devices, so one can be removed while the other stays.
        ShareCloud.Relation ann = cloud.shares.add(false, "ann", "111", "sh-lamp", "sh-strip");
        ShareCloud.Relation bo = cloud.shares.add(false, "bo", "222", "sh-lamp");
        cloud.shares.add(true, "cy", "333", "sh-lamp");
        SharedUsersActivity users = track(Robolectric.buildActivity(SharedUsersActivity.class).setup());
        // The received share to cy is not counted among the sent shares.
        await(() -> users.mUserList.getChildCount() == 2);
        assertEquals(List.of("ann", "bo"), texts(users.mUserList));

        viewWithText(users.mUserList, "ann").performClick();
        UserShareDetailActivity detail = track(Robolectric.buildActivity(UserShareDetailActivity.class,
                shadowOf(users).getNextStartedActivity()).setup());
        await(() -> detail.mDeviceList.getChildCount() == 2);
        assertEquals("ann", detail.mName.getText().toString());
        viewWithText(detail.mDeviceList, "Strip").performClick();
        confirmTwice();
        await(() -> detail.mDeviceList.getChildCount() == 1);
        // After Strip is removed, only the lamp's id is left in ann's relation.
        assertEquals(List.of("sh-lamp"), List.copyOf(ann.devIds));

        // Row 1 belongs to bo, given the order asserted above.
        users.mUserList.getChildAt(1).performLongClick();
        confirmTwice();
        await(() -> users.mUserList.getChildCount() == 1);
        assertEquals(List.of("ann"), texts(users.mUserList));
        // Ending the whole share drops bo's relation from the map, not just its devices.
        assertFalse(cloud.shares.relations.containsKey(bo.memberId));
    }

    /** A received share's page (type 101) renames its remark and removes a device through the received-share calls. */
    @Test
    public void receivedShareIsRenamedAndRemoved() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, 0, "rcv-lamp", "Porch lamp");
        ShareCloud.Relation cy = cloud.shares.add(true, "cy", "333", "rcv-lamp");
        // The detail screen is opened directly with the relation's member id and type 101, not
        // from a list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserShareDetailActivity.class)
                .putExtra("intent_share_relation_id", cy.memberId).putExtra("intent_share_type", 101);
        UserShareDetailActivity detail = track(Robolectric.buildActivity(UserShareDetailActivity.class, intent).setup());
        await(() -> detail.mDeviceList.getChildCount() == 1);
        // The add-devices control is hidden on a received share.
        assertEquals(View.GONE, detail.findViewById(R.id.share_add_devices).getVisibility());

        detail.mName.performClick();
        await(() -> true);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rename.getWindow().getDecorView()).setText("Cousin");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name line shows the remark followed by the user name in parentheses, here "Cousin
        // (cy)".
        await(() -> "Cousin (cy)".contentEquals(detail.mName.getText()));
        assertEquals("Cousin", cy.remarkName);

        viewWithText(detail.mDeviceList, "Porch lamp").performClick();
        confirmTwice();
        await(() -> detail.mDeviceList.getChildCount() == 0);
        assertTrue(cy.devIds.isEmpty());
    }


    /** Confirms the dialog shown, then the second one it opens. */
    private void confirmTwice() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            await(() -> true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
