/*
 * Supplies the loader for the media grid of one album or of all albums. getQueryString picks one
 * of six selections from the show-image and show-video flags and whether a bucket is chosen, then
 * appends an optional MIME type filter. onCreateLoader pairs that selection with arguments from
 * ArgsBuilder and runs a plain CursorLoader, newest first. Results go straight to the gallery
 * adapter.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.common.light.ArgsBuilder;
import com.tuya.smart.gallery.fragment.adapter.GalleryAdapter;

import java.util.ArrayList;

/**
 * Gallery Loader
 */
public class GalleryLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");


    //排序方式
    public static final String ORDER_BY = "datetaken DESC";

    /** 从某一文件夹中  只筛选照片 */
    public static final String SELECTION_JUST_IMAGE_WITH_BUCKET_ID =

            // 文件大小要求>0
            "media_type=? AND _size>0 AND bucket_id=?";

    /** 从某个文件下 照片和视频 */
    public static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE =

            // 视频的时长 毫秒, 文件大小要求>0
            "(media_type=? OR (media_type=? AND duration<?)) AND _size>0 AND bucket_id=?";

    /** 照片和视频筛选条件 */
    public static final String SELECTION_ALL =

            // 视频的时长 毫秒, 文件大小要求>0
            "(media_type=? OR (media_type=? AND duration<?)) AND _size>0";

    /** 只筛选照片 */
    public static final String SELECTION_JUST_IMAGE =

            // 文件大小要求>0
            "media_type=? AND _size>0";

    /** 只筛选视频  */
    public static final String SELECTION_JUST_VIDEO =

            // 视频的时长 毫秒, 文件大小要求>0
            "media_type=? AND duration<? AND _size>0";

    /** 从某一文件夹中  只筛选视频 */
    public static final String SELECTION_JUST_VIDEO_WITH_BUCKET_ID =

            // 视频的时长 毫秒, 文件大小要求>0
            "media_type=? AND duration<? AND _size>0 AND bucket_id=?";


    public Context mContext;
    /**
     * Bucket to show; "-1", the id of the synthetic "all" row built by AlbumLoadCursor, or an
     * empty value means every bucket.
     */
    public String mBuckId;
    public ArrayList<String> mImageSelectedTypes;
    public GalleryAdapter mGalleryAdapter;
    /**
     * Maximum video length in seconds, converted to milliseconds when the query arguments are
     * built.
     */
    public int mVideoMaxLength;
    public Boolean mIsShowImage;    // 是否显示图片
    public Boolean mIsShowVideo;    // 是否显示视频

    public GalleryLoader(Context context , String buckId , ArrayList<String> imageSelectedTypes , GalleryAdapter adapter, int videoMaxLength,
                         Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mBuckId = buckId;
        mImageSelectedTypes = imageSelectedTypes;
        mGalleryAdapter = adapter;

        this.mVideoMaxLength = videoMaxLength;
        this.mIsShowImage = isShowImage;
        this.mIsShowVideo = isShowVideo;
    }

    /**
     * The flags are unboxed, so they must not be null; both false is treated like both true.
     */
    public static String getQueryString(String bucketId, ArrayList<String> mImageSelectedTypes, Boolean mIsShowImage, Boolean mIsShowVideo) {

        String selected;
        // "-1" 表示全部
        if (mIsShowImage && !mIsShowVideo) {
            // Example: images only with bucket "-1" gives SELECTION_JUST_IMAGE, while any other
            // non-empty bucket id adds the bucket_id=? condition.
            if ("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)) {
                selected = SELECTION_JUST_IMAGE;
            } else {
                selected = SELECTION_JUST_IMAGE_WITH_BUCKET_ID;
            }
        } else if (!mIsShowImage && mIsShowVideo) {
            if ("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)) {
                selected = SELECTION_JUST_VIDEO;
            } else {
                selected = SELECTION_JUST_VIDEO_WITH_BUCKET_ID;
            }
        } else {
            if ("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)) {
                selected = SELECTION_ALL;
            } else {
                selected = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
            }
        }

        // The MIME placeholders come after bucket_id=?, so the argument array must list the bucket
        // id before the MIME types.
        if (mImageSelectedTypes != null && mImageSelectedTypes.size() != 0) {
            selected = selected + String.format(" AND mime_type IN (%s)", ArgsBuilder.makePlaceholders(mImageSelectedTypes.size()));
        }

        return selected;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String selection;

        selection = getQueryString(mBuckId, mImageSelectedTypes, mIsShowImage, mIsShowVideo);

        // Uses the same flags, bucket id and type list as the selection, so the number and order
        // of arguments line up with its placeholders.
        String[] args1 = ArgsBuilder.buildArgs(mIsShowImage, mIsShowVideo, mBuckId, mImageSelectedTypes, mVideoMaxLength * 1000);
        // A plain CursorLoader is enough here, since each row is already one media item for the
        // grid.
        return new CursorLoader(mContext, QUERY_URI, null, selection, args1, ORDER_BY);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mGalleryAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mGalleryAdapter.swapCursor(data);
    }
}
