/*
 * Supplies the album list loader. It builds a MediaStore Files query whose filter depends on
 * whether images, videos or both are shown and on an optional MIME type list. The query runs
 * through AlbumLoadCursor, and each result is handed to the album adapter.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.tuya.smart.common.light.ArgsBuilder;
import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;

import java.util.ArrayList;

/**
 * 相册Loader
 */
public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    //排序方式
    public static final String BUCKET_ORDER_BY = "datetaken DESC";

    /** 只筛选图片 默认 */
    public static final String SELECTION_JUST_IMAGE =

            // 文件大小要求>0
            "media_type=? AND _size>0";

    /** 筛选图片和视频  */
    public static final String SELECTION_ALL =

            // 视频的时长 毫秒, 文件大小要求>0
            "(media_type=? OR (media_type=? AND duration<?)) AND _size>0";

    /** 只筛选视频  */
    public static final String SELECTION_JUST_VIDEO =

            // 视频的时长 毫秒, 文件大小要求>0
            "media_type=? AND duration<? AND _size>0";

    public Context mContext;
    public AlbumListAdapter mAlbumAdapter;
    public ArrayList<String> mSelectedTypes;
    /**
     * Maximum video length in seconds; onCreateLoader multiplies it by 1000 to compare against
     * duration in milliseconds, so 15 becomes 15000.
     */
    public int mVideoMaxLength;
    /**
     * Unboxed by getSelect, so this and mIsShowVideo must not be null.
     */
    public Boolean mIsShowImage;    // 是否显示图片
    public Boolean mIsShowVideo;    // 是否显示视频

    public AlbumLoader(Context context , AlbumListAdapter adapter , ArrayList<String> selectedTypes , int videoMaxLength,
                       Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mAlbumAdapter = adapter;

        this.mSelectedTypes = selectedTypes;
        this.mVideoMaxLength = videoMaxLength;
        this.mIsShowImage = isShowImage;
        this.mIsShowVideo = isShowVideo;
    }

    /**
     * 根据 showImage 和 showVideo 返回筛查条件
     * @return
     */
    private String getSelect() {
        // Images only or videos only pick the matching filter; both true, and also both false,
        // fall through to SELECTION_ALL.
        String selection;

        if (mIsShowImage && !mIsShowVideo) {
            selection = SELECTION_JUST_IMAGE;
        } else if (!mIsShowImage && mIsShowVideo) {
            selection = SELECTION_JUST_VIDEO;
        } else {
            selection = SELECTION_ALL;
        }

        // The MIME filter is appended last, with one placeholder per selected type, so its
        // arguments must follow the media type and duration arguments.
        if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
            selection += String.format(" AND mime_type IN (%s)", ArgsBuilder.makePlaceholders(mSelectedTypes.size()));
        }

        return selection;
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The argument array has to match the placeholder order of getSelect; the bucket id is
        // null because the album list spans every bucket.
        String[] args1 = ArgsBuilder.buildArgs(mIsShowImage, mIsShowVideo, null, mSelectedTypes, mVideoMaxLength * 1000);
        return new AlbumLoadCursor(mContext, QUERY_URI, null, getSelect(), args1, BUCKET_ORDER_BY);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Clears the adapter's cursor so it no longer reads a cursor the loader is about to
        // release.
        mAlbumAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAlbumAdapter.swapCursor(data);
    }
}
