/*
 * Binds one square video cell in the gallery grid to a GalleryBean. bindData builds a thumbnail
 * from the video's path in a Runnable handed to ThreadSchedulers, then sets it on the cover
 * through MainThreadUtils.runOnMainThread. It also shows the duration as mm:ss. Tapping the cover
 * picks the video in VideoPickManager and notifies its listener. If images are already picked in
 * GalleryPickManager, the tap only shows a tip, so this cell never adds a video while images are
 * selected.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.MainThreadUtils;
import com.tuya.smart.common.light.ThreadSchedulers;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView sdvVideoCover;
    public TextView tvVideoDuration;
    public VideoPickManager videoPickManager = VideoPickManager.getInstance();

    public VideoViewHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        sdvVideoCover = itemView.findViewById(R.id.sdv_video_cover);
        tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);

        DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
        // Same sizing as the image cells: display width divided by span count, for example 1080 px
        // over 3 spans gives 360 px per side.
        int itemSize = dm.widthPixels / spanCount; // set item size
        ViewGroup.LayoutParams params = sdvVideoCover.getLayoutParams();
        params.height = itemSize;
        params.width = itemSize;
    }

    public void bindData(final GalleryBean bean) {
        // Only the path component is used, because createVideoThumbnail takes a file path rather
        // than a Uri.
        Uri uri = Uri.parse(bean.getVideoUri().toString());
        final String path = uri.getPath();
        // A null or empty path skips the thumbnail, and the cover keeps whatever it showed before.
        if (path != null && !path.isEmpty()) {
            ThreadSchedulers.getSingleScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    // Kind 1 is MediaStore's MINI_KIND thumbnail size; the call can return null,
                    // which would clear the cover.
                    final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 1);
                    // The bitmap is set from runOnMainThread, because the thumbnail is built in
                    // the Runnable run on the ThreadSchedulers scheduler.
                    MainThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            sdvVideoCover.setImageBitmap(bitmap);

                        }
                    });
                }
            });
        }
        String duration = StatusBarHelper.formatDuration(bean.getDuration(), "mm:ss");
        // A null or empty formatted duration becomes an empty string, so the label shows nothing
        // for that item.
        tvVideoDuration.setText(TextUtils.isEmpty(duration) ? "" : duration);
        sdvVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A video cannot be picked while any image is picked; the user gets a tip and no
                // state changes.
                if (GalleryPickManager.getInstance().getPickCount() > 0) {
                    ToastUtil5.show(v.getContext(), v.getContext().getString(R.string.ty_gallery_choose_tip));
                } else {
                    // The pick is recorded before the listener is notified, so onPickChanged sees
                    // the new video; without a listener the pick is only stored.
                    videoPickManager.addPick(bean.getId(), bean);
                    VideoPickManager.VideoPickListener listener = VideoPickManager.getInstance().getListener();
                    if (listener != null) {
                        listener.onPickChanged();
                    }
                }
            }
        });
    }
}
