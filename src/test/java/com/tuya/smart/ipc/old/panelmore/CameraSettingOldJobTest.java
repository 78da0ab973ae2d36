/*
 * Drives the old camera settings list under Robolectric. Each test registers a camera with
 * addCamera and opens the list through DeviceNavigator.openOldPanelMore from a plain home
 * activity. It then builds CameraSettingActivity from the intent that call started and inspects or
 * taps the adapter's rows. Rows are found with row and clicked through tap, which lays the
 * RecyclerView out so the view holder exists. The controller field holds the current settings
 * screen for tearDown, and addCamera is public static so the storage and OTA tests reuse it.
 */
package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.ResourceShareCloud;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.feedback.base.activity.AddFeedbackActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.old.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Old settings route (C10, camera_old_panel_more): the camera's rows; the basic row opens the functions; rename checks the name. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingOldJobTest {

    /**
     * The settings screen opened by the current test; it is null until a test builds one, and a
     * test that opens a second screen destroys the first before overwriting it.
     */
    private ActivityController<CameraSettingActivity> controller;

    /**
     * Ends the lifecycle of whichever settings screen was last stored in the field; screens held
     * in local variables are destroyed by their own test.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** An online camera with the commonCamera panel, its data points (code -> id) and values (by id). */
    public static void addCamera(String devId, String[][] codeIds, Map<String, Object> dps) {
        // Passes a null cloud, which takes the branch below that calls CameraSettingsJobTest
        // without a CloudStandIn.
        addCamera(null, devId, codeIds, dps);
    }

    /** The same, also in the cloud stand-in when one is given. */
    public static void addCamera(CloudStandIn cloud, String devId, String[][] codeIds, Map<String, Object> dps) {
        if (cloud == null) {
            CameraSettingsJobTest.addCamera(devId, codeIds, dps);
        } else {
            CameraSettingsJobTest.addCamera(cloud, devId, codeIds, dps);
        }
        // The product is looked up under "p-" plus the device id, e.g. "p-cam-old"; the
        // offline/TOSEE test later overwrites this UI name to choose which panel the list builds.
        ProductBean.UiInfoBean ui = new ProductBean.UiInfoBean();
        ui.setName("commonCamera");
        TuyaHomeSdk.getDataInstance().getProductBean("p-" + devId).setUiInfo(ui);
    }

    /**
     * Linear search for the first row whose id equals the decimal string of a title resource id.
     * It fails the test with AssertionError instead of returning -1, so callers can also use it
     * purely as an existence check.
     */
    private static int row(List<IDisplayableItem> rows, int titleRes) {
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(titleRes).equals(rows.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + titleRes);
    }

    /**
     * The explicit measure and layout at 1080x1920 bind the view holder for the scrolled-to
     * position; without them findViewHolderForAdapterPosition can return null and the click would
     * throw. Idling afterwards runs whatever the click posted.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the name row, types into the dialog's EditText and presses the positive button. The
     * outcome is seen only through toasts, so callers read ShadowToast afterwards.
     */
    private static void rename(CameraSettingActivity activity, int nameRow, String name) {
        tap(activity.rv, nameRow);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestAlertDialog returns the most recently shown dialog, so this relies on the tap
        // having shown the rename dialog and no other after it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oldRouteListsTheCameraBasicRowOpensFunctionsAndRenameChecksTheName() {
        // No data points and no values: the list is built from the panel and the device alone.
        addCamera("cam-old", new String[][]{}, new HashMap<>());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // openOldPanelMore starts an activity on home rather than returning one; the started
        // intent is taken from home's shadow and replayed into a fresh CameraSettingActivity.
        DeviceNavigator.openOldPanelMore(home, "cam-old", 0);
        controller = Robolectric.buildActivity(CameraSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity activity = controller.get();
        // Idle so rows posted after setup are in the adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<IDisplayableItem> rows = activity.mAdapter.getItems();
        int nameRow = row(rows, R.string.rename);
        assertEquals("Camera", ((ButtonMessageItem) rows.get(nameRow)).getText());

        // The functions screen receives the device id under extra_camera_uuid, while the feedback
        // screen below takes it under hdId.
        tap(activity.rv, row(rows, R.string.ipc_basic_feature_list));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraFunctionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam-old", opened.getStringExtra("extra_camera_uuid"));
        tap(activity.rv, row(rows, R.string.help_and_feedback));
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam-old", opened.getStringExtra("hdId"));

        // An empty name and a 60-character name ("0123456789" six times) are each rejected with
        // their own toast; both attempts go through the same nameRow index found before.
        rename(activity, nameRow, "");
        assertEquals(activity.getString(R.string.device_name_is_null), ShadowToast.getTextOfLatestToast());
        rename(activity, nameRow, "012345678901234567890123456789012345678901234567890123456789");
        assertEquals(activity.getString(R.string.ty_modify_device_name_length_limit), ShadowToast.getTextOfLatestToast());
        // Neither rejection leaves a request in flight: the loading flag stays false.
        assertTrue(!activity.loading);
    }

    /** A camera with sound detection on: the old list's sound row tells the camera's sensitivity; for a camera that has
     *  not reported it yet, the sensitivity point's first range value. */
    @Test
    public void soundRowTellsTheCameraSensitivity() {
        // Values are keyed by data point id; the code rows below map 139 to decibel_switch and 140
        // to decibel_sensitivity, so sound detection is on with sensitivity "low".
        Map<String, Object> dps = new HashMap<>();
        dps.put("139", true);
        dps.put("140", "low");
        addCamera("cam-sound", new String[][]{{"decibel_switch", "139"}, {"decibel_sensitivity", "140"}}, dps);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ipc_settings_status_low), soundRowText("cam-sound"));
        // The first screen is destroyed here because soundRowText overwrites controller; tearDown
        // then destroys only the second.
        controller.pause().stop().destroy();
        // A third entry in a code row gives the point's schema. With no value for 140, the
        // expected text is for range ["high","low"]'s first entry, "high"; Map.of is immutable, so
        // it is copied into a HashMap.
        addCamera("cam-unreported", new String[][]{{"decibel_switch", "139"},
                {"decibel_sensitivity", "140", "{\"type\":\"enum\",\"range\":[\"high\",\"low\"]}"}}, new HashMap<>(Map.of("139", true)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ipc_settings_status_high), soundRowText("cam-unreported"));
    }

    /** The old list of this camera, opened: its sound row's text. */
    private String soundRowText(String devId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openOldPanelMore(home, devId, 0);
        controller = Robolectric.buildActivity(CameraSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        IDisplayableItem sound = activity.mAdapter.getItems().stream().filter(r -> "FuncBaseSoundCheck".equals(r.getId()))
                .findFirst().get();
        return ((ButtonMessageItem) sound).getText();
    }

    /** Rows by camera: an offline camera has no function rows; a TOSEE camera has only the cancel-connect row. */
    @Test
    public void offlineCameraHasNoFunctionRowsAndToseeCameraOnlyCancelConnect() {
        // Each case is a device id and the panel UI name it gets; only cam-offline is marked
        // cloud-offline below.
        String[][] cases = {{"cam-offline", "commonCamera"}, {"cam-tosee", "TOSEECamera"}};
        for (String[] c : cases) {
            addCamera(c[0], new String[][]{}, new HashMap<>());
            // Overrides the commonCamera name that addCamera set.
            TuyaHomeSdk.getDataInstance().getProductBean("p-" + c[0]).getUiInfo().setName(c[1]);
            TuyaDevListCacheManager.getInstance().getDevRespBean(c[0]).setCloudOnline(!"cam-offline".equals(c[0]));
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            DeviceNavigator.openOldPanelMore(home, c[0], 0);
            // A local controller rather than the field, so each pass of the loop destroys its own
            // screen at the end.
            ActivityController<CameraSettingActivity> screen = Robolectric.buildActivity(CameraSettingActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            List<IDisplayableItem> rows = screen.get().mAdapter.getItems();
            if ("cam-offline".equals(c[0])) {
                // row doubles as an assertion that the rename row is still listed offline.
                row(rows, R.string.rename);
                assertTrue(rows.stream().noneMatch(r -> String.valueOf(R.string.ipc_basic_feature_list).equals(r.getId())));
            } else {
                // The TOSEE list must have exactly three rows, one of them cancel connect.
                assertEquals(3, rows.size());
                row(rows, R.string.cancel_connect);
            }
            screen.pause().stop().destroy();
        }
    }

    /** A shared camera lists who shared it; removing it leaves the share in the cloud and closes the list. */
    @Test
    public void sharedCameraShowsTheSharerAndRemovingLeavesTheShare() throws InterruptedException {
        CloudStandIn cloud = CloudStandIn.start(0);
        // The try/finally stops the cloud even when an assertion or the await fails.
        try {
            TuyaSmartNetWork.setApiUrl(cloud.url());
            TuyaSmartNetWork.setSessionId("test-session");
            // The cloud is given Ann as the camera's owner, and the cached device bean is flagged
            // as shared so the list builds the shared-by row.
            ResourceShareCloud.putOwner(cloud, "cam-shared", "Ann");
            addCamera("cam-shared", new String[][]{}, new HashMap<>());
            TuyaDevListCacheManager.getInstance().getDevRespBean("cam-shared").setIsShare(true);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            DeviceNavigator.openOldPanelMore(home, "cam-shared", 0);
            controller = Robolectric.buildActivity(CameraSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            CameraSettingActivity activity = controller.get();
            // The sharer's name arrives after setup, so the test polls; the row index is looked up
            // afresh on each poll, so a rebuilt list is still read correctly.
            await(() -> "Ann".equals(((CheckClickItem) activity.mAdapter.getItems().get(row(activity.mAdapter.getItems(),
                    R.string.ty_share_beshared))).getText()));

            // Tap remove, confirm in the dialog, then wait for the screen to finish.
            tap(activity.rv, row(activity.mAdapter.getItems(), R.string.ipc_remove_shared_device));
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(activity::isFinishing);
            assertTrue(ResourceShareCloud.left(cloud).contains("cam-shared"));
            // The finishing screen must carry result code 11102 back to its caller.
            assertEquals(11102, shadowOf(activity).getResultCode());
        } finally {
            cloud.stop();
        }
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms between checks, about 10 s
     * at most; the final assertTrue fails the test if the condition never held. The sleep gives
     * work on other threads time to post its results to the looper.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
