/*
 * Builds the album list from a media query. The parent CursorLoader runs the query on the loader's
 * background thread, and each row is one media item with bucket_id, bucket_display_name,
 * media_type, orientation, _id and _data. One pass counts items per bucket_id. A second pass emits
 * one row per bucket, using the first item seen as its cover. The result is a merged cursor whose
 * first row is a synthetic "all" entry with bucket id "-1" and the total item count.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.tuya.smart.gallery.R;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 相册列表的Cursor
 */
public class AlbumLoadCursor extends CursorLoader {
    /**
     * Column layout of every returned row; each addRow below supplies seven string values in
     * exactly this order, with "_count" holding the number of items in the bucket.
     */
    public static final String[] COLUMNS = {
            "bucket_id",
            "bucket_display_name",
            "_count",
            "media_type",
            "orientation",
            "fileColumnsImageId",
            "fileColumnsVideoUri",
    };
    public AlbumLoadCursor(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Overrides the method the loader's background task calls; super.loadInBackground() performs
     * the query with the selection and sort order given to the constructor, and the rest reshapes
     * the rows.
     */
    @Nullable
    @Override
    public Cursor onLoadInBackground() {
        Cursor imageAndVideo = super.loadInBackground();
        MatrixCursor imageCursor = new MatrixCursor( COLUMNS);
        MatrixCursor videoCursor = new MatrixCursor(COLUMNS);
        // Maps bucket_id to the number of rows in that bucket.
        HashMap<String, Long> countMap = new HashMap<>();
        // Buckets that already have a row, so each bucket is emitted once.
        HashSet<String> addSet = new HashSet<String>();

        if (imageAndVideo != null) {
            // 先统计 需要展示的文件夹Name和对应的文件数目
            while (imageAndVideo.moveToNext()) {
                // Example: rows in buckets A, A, B give countMap {A=2, B=1}, and the "all" row
                // below gets a count of 3 from getCount().
                String key = imageAndVideo.getString(imageAndVideo.getColumnIndex("bucket_id"));
                Long value = countMap.get(key);
                if (null != value) {
                    countMap.put(key, value + 1);
                } else {
                    countMap.put(key, 1L);
                }
            }

            // 构造全部的Builder
            imageCursor.addRow(
                    new String[]{ "-1", getContext().getResources().getString(R.string.ty_gallery_all_img), String.valueOf(imageAndVideo.getCount()) , String.valueOf(0), String.valueOf(0),"",""});
            // The counting loop left the cursor past the last row, so it must be rewound before
            // the second pass.
            if (imageAndVideo.moveToFirst()) {
                do {
                    String bucketId = imageAndVideo.getString(imageAndVideo.getColumnIndex("bucket_id"));
                    // Only the first row of each bucket is used, so under the caller's sort order
                    // that row's item becomes the album cover.
                    if (!addSet.contains(bucketId)) {
                        String bucketDisplayName = imageAndVideo.getString(imageAndVideo.getColumnIndex("bucket_display_name"));
                        Long mediaBucketCount = countMap.get(bucketId);
                        mediaBucketCount = mediaBucketCount == null ? 1 : mediaBucketCount;
                        int mediaType = imageAndVideo.getInt(imageAndVideo.getColumnIndex("media_type"));
                        int orientation = imageAndVideo.getInt(imageAndVideo.getColumnIndex("orientation"));
                        // An image cover is referenced by its _id in fileColumnsImageId; any other
                        // media type stores its _data path in fileColumnsVideoUri, leaving the
                        // other cover column empty.
                        if (MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE == mediaType) {
                            //封面 fileColumnsImageId  fileColumnsVideoUri
                            String fileColumnsImageId = imageAndVideo.getString(imageAndVideo.getColumnIndex("_id"));
                            videoCursor.addRow(
                                    new String[]{ String.valueOf(bucketId),bucketDisplayName, String.valueOf(mediaBucketCount), String.valueOf(mediaType), String.valueOf(orientation) ,fileColumnsImageId, ""});
                        } else {
                            //封面 fileColumnsImageId  fileColumnsVideoUri
                            String fileColumnsVideoUri = imageAndVideo.getString(imageAndVideo.getColumnIndex("_data"));
                            videoCursor.addRow(
                                    new String[]{ String.valueOf(bucketId),bucketDisplayName, String.valueOf(mediaBucketCount), String.valueOf(mediaType), String.valueOf(orientation), "",fileColumnsVideoUri});
                        }
                        addSet.add(bucketId);
                    }
                } while (imageAndVideo.moveToNext());
            }
            // The loader's observer sat on the source cursor; the returned rows carry one now, so a media change
            // still reloads the albums.
            imageCursor.setNotificationUri(getContext().getContentResolver(), getUri());
            imageCursor.registerContentObserver(new ForceLoadContentObserver());
            // Every value was copied into the matrix cursors as strings, so the source cursor can
            // be closed here.
            imageAndVideo.close();
        }

        // The "all" row comes first because its cursor is merged first; if the query returned
        // null, both parts are empty and no observer is registered.
        return new MergeCursor(new Cursor[] { imageCursor , videoCursor });
    }
}
