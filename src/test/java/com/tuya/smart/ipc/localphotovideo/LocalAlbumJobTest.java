/*
 * Creates three empty media files with chosen modification times in the camera's snapshot and
 * record folders, then opens the local album through the navigator's route. It checks that the
 * album lists the files newest day first, with a day heading above each day's entries. It then
 * selects the oldest photo, deletes it, and checks that both the file and its now-empty day are
 * gone.
 */
package com.tuya.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tuya.smart.common.light.CameraFileNamer;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoVideoActivity;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

/** C7: the camera's local album opens through the camera navigator's route, lists the saved media by day, deletes the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumJobTest {

    /**
     * Kept so teardown can destroy the album whether or not the assertions pass.
     */
    private ActivityController<LocalPhotoVideoActivity> album;

    @After
    public void tearDown() {
        if (album != null) {
            album.pause().stop().destroy();
        }
    }

    /**
     * Both asserts make the test fail if the file already exists or its time cannot be set, since
     * the listing order depends on that time.
     */
    private static File saved(String folder, String name, long time) throws IOException {
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(time));
        return file;
    }

    @Test
    public void albumListsMediaByDayAndDeletesTheSelected() throws IOException {
        // One day in milliseconds, 86,400,000.
        long day = 24L * 3600 * 1000;
        // Noon of a fixed day, so that the two newest files fall on the same day wherever the test runs.
        long now = new java.util.GregorianCalendar(2026, 0, 10, 12, 0).getTimeInMillis();
        File oldPhoto = saved(CameraFileNamer.getSnapshotPath("cam-album"), "old.jpg", now - 3 * day);
        saved(CameraFileNamer.getSnapshotPath("cam-album"), "new.jpg", now);
        // The video is one minute older than new.jpg and sits in the record folder. Within the
        // newest day it must therefore follow new.jpg, while old.jpg lands three days back under
        // its own heading.
        saved(CameraFileNamer.getRecordPath("cam-album"), "new.mp4", now - 60_000);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openLocalVideoPhotoDefault(home, "cam-album");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalPhotoVideoActivity.class.getName(), started.getComponent().getClassName());
        // The route must carry the camera id under "extra_camera_uuid".
        assertEquals("cam-album", started.getStringExtra("extra_camera_uuid"));
        album = Robolectric.buildActivity(LocalPhotoVideoActivity.class, started).setup();
        LocalPhotoVideoActivity screen = album.get();
        // The list is filled through the main looper, so the items are read only after it has run.
        shadowOf(Looper.getMainLooper()).idle();

        // Newest day first: [day, new.jpg, new.mp4, 3 days ago, old.jpg]
        assertEquals(5, screen.items.size());
        assertTrue(screen.items.get(0) instanceof MediaTimeBean);
        assertTrue(((MediaBean) screen.items.get(1)).getPath().endsWith("new.jpg"));
        assertTrue(((MediaBean) screen.items.get(2)).getPath().endsWith("new.mp4"));
        assertTrue(screen.items.get(3) instanceof MediaTimeBean);

        // A Robolectric RecyclerView has no layout pass of its own. Scrolling, then measuring and
        // laying out at 1080 by 1920, creates the view holder for position 4, old.jpg.
        screen.list.scrollToPosition(4);
        screen.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.list.layout(0, 0, 1080, 1920);
        // Tapping the row selects old.jpg for deletion rather than opening it.
        screen.list.findViewHolderForAdapterPosition(4).itemView.performClick();
        screen.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Delete must remove the file from disk, not only from the list.
        assertFalse(oldPhoto.exists());
        // The emptied day's heading goes with its last entry.
        assertEquals(3, screen.items.size());
        // What is left is the newest day's heading, new.jpg and new.mp4.
        assertTrue(screen.items.get(0) instanceof MediaTimeBean);
    }
}
