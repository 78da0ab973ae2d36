/*
 * Drives the face recognition screens against a CloudStandIn that FaceCloud seeds with faces,
 * records and unconfirmed faces for the current family id. Results arrive off the main thread, so
 * waitFor polls a condition and idles the main looper between sleeps. open checks an intent's
 * target class before building it and keeps each controller in screens. tearDown destroys those
 * controllers from last opened to first, then stops the cloud. One test covers listing, naming a
 * pending face, the detail view, renaming, deleting and switching recognition off; the other
 * merges two faces and pages the merged records.
 */
package com.tuya.smart.ipc.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.FaceCloud;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.FamilyServiceHolder;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;
import com.tuya.smart.ipc.recognition.activity.FaceDetailActivity;
import com.tuya.smart.ipc.recognition.activity.FaceDetectActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** C20 face recognition (route camera_face_recognition): the home's faces; a new face the camera caught is named;
 *  a face's records by day are shown, its name changed; a selected face is deleted; recognition is turned off. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionJobTest {

    private final CloudStandIn cloud = CloudStandIn.start(0);
    /**
     * Controllers in opening order; index 0 is the face list, which the first test pauses and
     * resumes through this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // Newest first, so a screen opened from another is destroyed before its opener.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps (about five seconds) and idles the main looper each
     * round so posted results are applied; the final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The component check stops the test when a tap started a different screen, before that intent
     * is built into type.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void facesAreListedNamedShownRenamedAndDeleted() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        // Point 160 (ai_fr_switch) is true, so the recognition switch must start checked.
        CameraSettingsJobTest.addCamera("cam-face-ai", new String[][]{{"ai_fr_switch", "160"}}, new HashMap<>(Map.of("160", true)));
        // Faces and records are stored under the family id the app reads, so the list screen finds
        // them.
        long gid = FamilyServiceHolder.getFamilyId();
        FaceCloud.putFace(cloud, gid, "face-alice", "Alice");
        // Alice's two records are 60 seconds apart, so the detail view later groups them under one
        // day.
        FaceCloud.putRecord(cloud, gid, "face-alice", "rec-1", 1_700_000_000);
        FaceCloud.putRecord(cloud, gid, "face-alice", "rec-2", 1_700_000_060);
        // The unconfirmed face is what makes the pending-faces entry visible on the list.
        FaceCloud.putUnconfirmed(cloud, gid, "face-new", "Front cam", "2026-12-01 10:00");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openFaceRecognition(home, "cam-face-ai", 0);
        FaceDetectActivity faces = open(FaceDetectActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> faces.faceList.getChildCount() == 1 && faces.pendingFaces.getVisibility() == View.VISIBLE);
        assertTrue(faces.recognitionSwitch.isChecked());
        assertEquals("Alice", ((TextView) faces.faceList.getChildAt(0)).getText().toString());

        // the new face is named as a new person, then the list holds both
        faces.pendingFaces.performClick();
        FaceRecognitionAddFaceActivity add = open(FaceRecognitionAddFaceActivity.class, shadowOf(faces).getNextStartedActivity());
        // The counter must read 1/1 for the single unconfirmed face before it is named.
        waitFor(() -> "1/1".contentEquals(add.count.getText()));
        add.findViewById(R.id.face_add_new).performClick();
        waitFor(add::isFinishing);
        // Pauses then resumes the list screen so its resume path runs before the two-face count is
        // awaited.
        screens.get(0).pause().resume();
        waitFor(() -> faces.faceList.getChildCount() == 2);

        // Alice's records (one day, two times), renamed
        faces.faceList.getChildAt(0).performClick();
        FaceDetailActivity detail = open(FaceDetailActivity.class, shadowOf(faces).getNextStartedActivity());
        // adapter stays null until the records have arrived.
        waitFor(() -> detail.adapter != null);
        // One day group holding both of Alice's records.
        assertEquals(1, detail.adapter.getItemCount());
        assertEquals(2, detail.adapter.getList().get(0).getBeanList().size());
        detail.newName.setText("Alice B");
        detail.findViewById(R.id.face_detail_rename).performClick();
        waitFor(() -> "Alice B".contentEquals(detail.name.getText()));
        // The renamed face comes first in the cloud; the other face's stored name is empty.
        assertEquals(List.of("Alice B", ""), FaceCloud.faceNames(cloud, gid));

        // Alice selected and deleted
        faces.faceList.getChildAt(0).performLongClick();
        // After the long click selects Alice, delete removes her row at once; the cloud copy is
        // awaited separately below.
        faces.findViewById(R.id.face_detect_delete).performClick();
        assertEquals(1, faces.faceList.getChildCount());
        waitFor(() -> FaceCloud.faceNames(cloud, gid).equals(List.of("")));
        // recognition turned off on the camera (its ai_fr_switch point, which the camera reports back)
        cloud.store().addDevice(cloud.store().addHome("Home"), "cam-face-ai", "Camera", "p-cam-face-ai");
        faces.recognitionSwitch.performClick();
        // The switch has taken effect once the presenter reports that recognition is not running.
        waitFor(() -> !faces.presenter.isRecognitionRunning());
    }

    /** Two faces of one person merged: one face keeps the records of both; its records come 30 at a time, by day. */
    @Test
    public void mergedFacesKeepBothRecordsShownThirtyAtATimeByDay() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        CameraSettingsJobTest.addCamera("cam-face-merge", new String[][]{}, Map.of());
        long gid = FamilyServiceHolder.getFamilyId();
        FaceCloud.putFace(cloud, gid, "face-carl", "Carl");
        FaceCloud.putFace(cloud, gid, "face-carl2", "Carl too");
        // Base time for the records; each loop spaces its records 60 seconds apart.
        int noon = 1_699_963_200;
        for (int i = 0; i < 30; i++) {
            // Thirty records for the first face, all on one day.
            FaceCloud.putRecord(cloud, gid, "face-carl", "c" + i, noon + i * 60);
        }
        for (int i = 0; i < 5; i++) {
            // Five records for the second face, 86 400 seconds (one day) later, so they form a
            // second day group.
            FaceCloud.putRecord(cloud, gid, "face-carl2", "d" + i, noon + 86_400 + i * 60);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openFaceRecognition(home, "cam-face-merge", 0);
        FaceDetectActivity faces = open(FaceDetectActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> faces.faceList.getChildCount() == 2);
        faces.faceList.getChildAt(0).performLongClick();
        faces.faceList.getChildAt(1).performLongClick();
        // Both long-clicked rows are selected, and merge joins them into one face.
        faces.findViewById(R.id.face_detect_merge).performClick();
        waitFor(() -> faces.faceList.getChildCount() == 1);
        // The merged face keeps the first face's name.
        assertEquals(List.of("Carl"), FaceCloud.faceNames(cloud, gid));

        faces.faceList.getChildAt(0).performClick();
        FaceDetailActivity detail = open(FaceDetailActivity.class, shadowOf(faces).getNextStartedActivity());
        waitFor(() -> detail.adapter != null);
        assertEquals(1, detail.adapter.getItemCount());
        // The first page holds the 30 records of day one; the 5 records of day two come only after
        // face_detail_more.
        assertEquals(30, detail.adapter.getList().get(0).getBeanList().size());
        detail.findViewById(R.id.face_detail_more).performClick();
        waitFor(() -> detail.adapter.getItemCount() == 2);
        assertEquals(5, detail.adapter.getList().get(1).getBeanList().size());
    }
}
