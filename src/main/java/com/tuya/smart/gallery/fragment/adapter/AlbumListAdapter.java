/*
 * Turns a cursor of album rows into AlbumBean objects kept in the adapter's own list and binds
 * them to rows built from a layout the caller chooses. Data enters only through swapCursor, which
 * clears the list, copies every row, closes the cursor and redraws everything. Each bound row gets
 * a click listener that reads the current listener at tap time, so a listener set after binding
 * still gets taps.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.bean.AlbumBean;
import com.tuya.smart.gallery.fragment.holder.AlbumItemHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Album list of the gallery: one row per album from the AlbumLoadCursor rows (bucket_id,
 * bucket_display_name, _count, media_type, orientation, fileColumnsImageId,
 * fileColumnsVideoUri); a tap reports the album to the listener.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumItemHolder> {

    /**
     * Told when an album row is tapped.
     */
    public interface OnAlbumClickListener {
        void onAlbumClick(AlbumBean album);
    }

    /**
     * Inflated for every row; the adapter has a single view type.
     */
    private final int itemLayoutId;
    /**
     * A final list changed in place; getAlbums returns this same list, so a caller's change to it
     * alters the adapter's data without a redraw.
     */
    private final List<AlbumBean> albums = new ArrayList<>();
    private OnAlbumClickListener listener;

    /**
     * @param itemLayoutId layout of an album row (holding album_cover_image, album_name and
     *                     album_media_count)
     */
    public AlbumListAdapter(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public List<AlbumBean> getAlbums() {
        return albums;
    }

    /**
     * Copies the cursor's rows into album beans (null clears the list) and closes the cursor.
     */
    public void swapCursor(Cursor cursor) {
        albums.clear();
        if (cursor != null) {
            // An empty cursor skips the loop but is still closed, which leaves an empty list.
            if (cursor.moveToFirst()) {
                do {
                    albums.add(readAlbum(cursor));
                } while (cursor.moveToNext());
            }
            // The adapter closes the cursor itself, so the caller must not use it after this call.
            cursor.close();
        }
        notifyDataSetChanged();
    }

    private static AlbumBean readAlbum(Cursor cursor) {
        AlbumBean album = new AlbumBean();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor has to carry all seven columns read here.
        album.setBucketId(cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")));
        album.setBucketDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")));
        album.setCount(cursor.getString(cursor.getColumnIndexOrThrow("_count")));
        // Read as text and parsed, so a null or non-numeric value becomes 0 instead of throwing.
        album.setMediaType(parseInt(cursor.getString(cursor.getColumnIndexOrThrow("media_type"))));
        album.setOrientation(parseInt(cursor.getString(cursor.getColumnIndexOrThrow("orientation"))));
        String imageId = cursor.getString(cursor.getColumnIndexOrThrow("fileColumnsImageId"));
        if (!TextUtils.isEmpty(imageId)) {
            // The id is added to the end of the external images content uri; for example, id 42
            // gives that uri followed by /42.
            album.setImgUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId));
        }
        String videoPath = cursor.getString(cursor.getColumnIndexOrThrow("fileColumnsVideoUri"));
        if (!TextUtils.isEmpty(videoPath)) {
            // This column holds a file path, which is turned into a file uri rather than a content
            // uri.
            album.setVideoUri(Uri.fromFile(new File(videoPath)));
        }
        return album;
    }

    private static int parseInt(String value) {
        try {
            // For example, "90" gives 90, while null or "abc" gives 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public AlbumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new AlbumItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemHolder holder, int position) {
        final AlbumBean album = albums.get(position);
        holder.bindData(album);
        // Each bind sets a new click listener that captures this position's album, so a recycled
        // row never reports the album it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAlbumClick(album);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
