/*
 * Shows MediaStore images and videos in a RecyclerView: swapCursor copies each cursor row into a
 * GalleryBean in mList. The adapter then maps each bean's media type to an image or video holder
 * built with the span count. Image beans get a content URI from their id, video beans a URI parsed
 * from the file path column. Rows with any other media type get an empty placeholder holder and
 * are never bound.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.holder.ImageViewHolder;
import com.tuya.smart.gallery.fragment.holder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_IMAGE = 1;
    public static final int ITEM_TYPE_VIDEO = 2;
    public List<GalleryBean> mList = new ArrayList<>();
    /**
     * Passed to every image and video holder at creation.
     */
    public int mSpanCount;

    public GalleryAdapter(int spanCount) {
        this.mSpanCount = spanCount;
    }

    /**
     * Returns true if the Cursor is non-null and not closed.
     *
     * @param cursor The cursor to check.
     * @return true if the cursor is non-null and not closed; false otherwise
     */
    private boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id string read from the _ID column is parsed to a long; a non-numeric id would throw
        // NumberFormatException.
        return Long.parseLong(mList.get(position).getId());
    }

    @Override
    public int getItemViewType(int position) {
        switch (mList.get(position).getMediaType()) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                return ITEM_TYPE_IMAGE;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                return ITEM_TYPE_VIDEO;
            default:
                // Other media types fall back to the default type 0, which onCreateViewHolder
                // answers with a placeholder.
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The casts rely on onCreateViewHolder creating ImageViewHolder and VideoViewHolder for
        // exactly these two types.
        if (getItemViewType(position) == ITEM_TYPE_IMAGE) {
            ((ImageViewHolder) viewHolder).bindData(mList.get(position));
        } else if (getItemViewType(position) == ITEM_TYPE_VIDEO) {
            ((VideoViewHolder) viewHolder).bindData(mList.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, null), mSpanCount);
        } else if (viewType == ITEM_TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item, null), mSpanCount);
        }
        // An empty anonymous holder means RecyclerView still gets a holder for unknown types;
        // onBindViewHolder leaves it unbound.
        return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
        };
    }

    /**
     * Copies every row into GalleryBeans and then closes the cursor, so callers must not reuse it.
     * A null or closed cursor empties mList.
     */
    public void swapCursor(Cursor cursor) {
        if (isDataValid(cursor)) {
            // The old contents are dropped before reading, so the list mirrors only this cursor's
            // rows.
            mList.clear();
            while (cursor.moveToNext()) {
                GalleryBean galleryBean = new GalleryBean();
                galleryBean.setId(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                galleryBean.setMediaType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                galleryBean.setOrientation(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION)));
                galleryBean.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)));
                galleryBean.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
                galleryBean.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
                galleryBean.setSize(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                if (galleryBean.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    // Video URIs come from the DATA column's path string, while every other row
                    // uses the images content URI plus the id, e.g. id 42 gives
                    // EXTERNAL_CONTENT_URI/42.
                    galleryBean.setVideoUri(Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))));
                } else {
                    galleryBean.setImgUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryBean.getId()));
                }
                mList.add(galleryBean);
            }
            cursor.close();
            notifyDataSetChanged();
        } else {
            // The size is read before clearing so the removal reports the old count, e.g. 12 items
            // give notifyItemRangeRemoved(0, 12).
            int count = getItemCount();
            mList.clear();
            notifyItemRangeRemoved(0, count);
        }
    }
}
