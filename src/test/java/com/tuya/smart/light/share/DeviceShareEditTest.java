/*
 * Exercises the device share editor reached through UrlRouter's "dev_share_edit" route, with share
 * relations seeded in the cloud. At each step the test reads the intent an activity started from
 * its Robolectric shadow and builds the next activity from it by hand, because Robolectric does
 * not launch started activities itself. The first test checks the listed users, ending a share
 * through a confirm dialog, and adding a share through the add-person screen whose result is fed
 * back. The second test checks which screen each share type opens first, and that only the picked
 * sub-device gets shared.
 */
package com.tuya.smart.light.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syteno.cloud.ShareCloud;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.ui.DevShareEditActivity;
import com.tuya.smart.sharedevice.ui.ShareSubDeviceActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "dev_share_edit" route lists the users a device is shared with; ending one's share and adding one reach the cloud. */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareEditTest extends LightsTestBase {

    @Test
    public void shareEditorListsEndsAndAddsShares() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, 0, "share-lamp", "Desk lamp");
        // A true first argument marks a received share. Only the sent shares to ann and bo are
        // expected in the list, so the received one to cy must be left out.
        cloud.shares.add(false, "ann", "111", "share-lamp");
        // bo's relation is kept so its device id set can be checked after the share ends.
        ShareCloud.Relation bo = cloud.shares.add(false, "bo", "222", "share-lamp");
        cloud.shares.add(true, "cy", "333", "share-lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        Bundle extras = new Bundle();
        extras.putString("intent_devid", "share-lamp");
        UrlRouter.open(main, "dev_share_edit", extras);
        // UrlRouter.open only records a started intent, and the editor is built from it here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DevShareEditActivity editor = track(Robolectric.buildActivity(DevShareEditActivity.class, intent).setup());
        // Two rows, because the received share is not listed.
        await(() -> editor.mUserList.getChildCount() == 2);
        assertEquals(List.of("ann", "bo"), texts(editor.mUserList));

        viewWithText(editor.mUserList, "bo").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The OK button is found by the platform's ok string inside the dialog's decor view.
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(android.R.string.ok)).performClick();
        await(() -> editor.mUserList.getChildCount() == 1);
        assertEquals(List.of("ann"), texts(editor.mUserList));
        // Ending the share empties bo's device id set in the cloud record.
        assertTrue(bo.devIds.isEmpty());

        editor.findViewById(R.id.share_add_user).performClick();
        Intent add = shadowOf(editor).getNextStartedActivity();
        AddNewPersonShareActivity person = track(Robolectric.buildActivity(AddNewPersonShareActivity.class, add).setup());
        person.mAccountEt.setText("dee");
        person.share();
        await(person::isFinishing);
        // RESULT_OK for the add intent is delivered to the editor by hand, after which its list is
        // expected to reload to two rows.
        shadowOf(editor).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> editor.mUserList.getChildCount() == 2);
        assertEquals(List.of("ann", "dee"), texts(editor.mUserList));
    }

    /** The share type of the route picks the first step: 1 the add-person screen, 3 the gateway's sub-device picker. */
    @Test
    public void shareTypeOpensTheAddPersonOrSubDeviceStep() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, 0, "share-gw", "Gateway");
        // The bulbs' meshId is set to the gateway's id, and the picker is expected to list exactly
        // these two.
        addLight(home, 0, "share-sub1", "Bulb 1").meshId = "share-gw";
        addLight(home, 0, "share-sub2", "Bulb 2").meshId = "share-gw";
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // The wait lets the SDK's device data hold the gateway before the editor reads it.
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("share-gw") != null);

        assertEquals(AddNewPersonShareActivity.class.getName(), open(main, 1).getComponent().getClassName());
        Intent picker = open(main, 3);
        ShareSubDeviceActivity subs = track(Robolectric.buildActivity(ShareSubDeviceActivity.class, picker).setup());
        await(() -> subs.mDeviceList.getChildCount() == 2);
        // Only Bulb 2 is selected, so the share must carry share-sub2 alone.
        viewWithText(subs.mDeviceList, "Bulb 2").performClick();
        subs.findViewById(R.id.share_confirm).performClick();
        AddNewPersonShareActivity person = track(Robolectric.buildActivity(AddNewPersonShareActivity.class,
                shadowOf(subs).getNextStartedActivity()).setup());
        person.mAccountEt.setText("eve");
        person.share();
        await(person::isFinishing);
        // This test seeds no relations, so the first one in the map is the one the share just
        // created.
        assertEquals(List.of("share-sub2"), List.copyOf(cloud.shares.relations.values().iterator().next().devIds));
    }

    /** The screen the share editor opens first for the gateway with the given share type. */
    private Intent open(FamilyHomeActivity main, int shareType) {
        // Each call builds and tracks its own editor activity, which starts its first step during
        // setup. The intent of that step is returned.
        Bundle extras = new Bundle();
        extras.putString("intent_devid", "share-gw");
        extras.putInt("device_share_type", shareType);
        UrlRouter.open(main, "dev_share_edit", extras);
        DevShareEditActivity editor = track(Robolectric.buildActivity(DevShareEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());
        return shadowOf(editor).getNextStartedActivity();
    }
}
