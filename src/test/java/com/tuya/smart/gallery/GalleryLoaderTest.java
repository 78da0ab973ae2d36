/*
 * Checks that GalleryLoader builds a media store query for one bucket and mime type and turns the
 * rows it gets back into gallery items. MediaStoreStandIn is registered under the media store
 * authority. It records the selection and arguments it receives and answers with one image row and
 * one video row. The test starts the loader through a LoaderManager, waits for the adapter to
 * fill, then compares the recorded query and the adapter's items.
 */
package com.tuya.smart.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.tuya.smart.gallery.fragment.adapter.GalleryAdapter;
import com.tuya.smart.gallery.fragment.loader.GalleryLoader;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The media picker's loader: its query of the media store (selection and arguments in step) fills the gallery adapter. */
@RunWith(RobolectricTestRunner.class)
public class GalleryLoaderTest {

    /** The device's media store: one photo and one video, and the last query it was asked. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so that the test can read the last query after the provider instance Robolectric
         * creates has handled it.
         */
        static String selection;
        static String[] args;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MediaStoreStandIn.selection = selection;
            MediaStoreStandIn.args = args;
            // The rows are returned whatever the selection asks, so both always come back.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "media_type", "orientation", "width",
                    "height", "duration", "_size", "_data"});
            cursor.addRow(new Object[]{"7", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0, 640, 480, 0, 1000, "/dcim/a.jpg"});
            cursor.addRow(new Object[]{"8", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 0, 640, 480, 4000, 9000, "/dcim/b.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void albumQueryFillsTheGallery() throws InterruptedException {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GalleryAdapter adapter = new GalleryAdapter(4);
        ArrayList<String> types = new ArrayList<>(Collections.singletonList("image/jpeg"));
        LoaderManager.getInstance(activity).initLoader(0, null,
                new GalleryLoader(activity, "b1", types, adapter, 10, true, true));
        // The load finishes off the main thread, so each round idles the main looper and sleeps 20
        // ms. It runs up to 1000 rounds and stops once the adapter holds any item.
        for (int i = 0; i < 1000 && adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("(media_type=? OR (media_type=? AND duration<?)) AND _size>0 AND bucket_id=? AND mime_type IN (?)",
                MediaStoreStandIn.selection);
        // The arguments line up in order with the ? marks: 1 and 3 are the image and video media
        // types, 10000 is the duration bound, then come bucket b1 and the one mime type. The video
        // row's duration of 4000 would pass duration<10000.
        assertArrayEquals(new String[]{"1", "3", "10000", "b1", "image/jpeg"}, MediaStoreStandIn.args);
        assertEquals(2, adapter.getItemCount());
        assertEquals(GalleryAdapter.ITEM_TYPE_IMAGE, adapter.getItemViewType(0));
        // The image's uri is built from its _id 7 under the external images collection, while the
        // video item keeps its _data path as given.
        assertEquals("content://media/external/images/media/7", adapter.mList.get(0).getImgUri().toString());
        assertEquals("/dcim/b.mp4", adapter.mList.get(1).getVideoUri().toString());
    }
}
