/*
 * Holds the cover, name and count views of one album row and fills them from an AlbumBean. For
 * media type 1 it loads the cover image through Fresco, downsampled to a 40dp square and rotated
 * by the bean's orientation. For media type 3 it pulls a video frame synchronously with
 * MediaMetadataRetriever on the calling thread. Any other type leaves the cover view as it was.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.common.light.RotationPostprocessor;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.AlbumBean;

public class AlbumItemHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView mCoverImage;
    public TextView mCoverNameTv;
    public TextView mAlbumCountTv;

    public AlbumItemHolder(@NonNull View itemView) {
        super(itemView);
        mCoverImage = itemView.findViewById(R.id.album_cover_image);
        mCoverNameTv = itemView.findViewById(R.id.album_name);
        mAlbumCountTv = itemView.findViewById(R.id.album_media_count);
    }

    public void bindData(AlbumBean data) {
        // A null bean leaves every view unchanged.
        if (data == null) {
            return;
        }
        mCoverNameTv.setText(data.getBucketDisplayName());
        mAlbumCountTv.setText(data.getCount());
        if (data.getMediaType() == 1) {
            // Converts 40dp to pixels for the current density, for example 120 px at density 3.0;
            // ResizeOptions lets Fresco decode at about that size instead of full resolution.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mCoverImage.getResources().getDisplayMetrics());
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(data.getImgUri())
                    .setResizeOptions(new ResizeOptions(size, size))
                    .setPostprocessor(new RotationPostprocessor(data.getImgUri(), data.getOrientation()))
                    .build();
            AbstractDraweeController controller = Fresco
                    .newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build();
            mCoverImage.setController(controller);
        } else if (data.getMediaType() == 3) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mCoverImage.getContext(), data.getVideoUri());
                // getFrameAtTime can return null, and passing null to setImageBitmap clears the
                // cover.
                Bitmap bitmap = retriever.getFrameAtTime(0);
                mCoverImage.setImageBitmap(bitmap);
            } finally {
                // release runs in finally so the retriever is freed even when setDataSource
                // throws; only exceptions from release are swallowed, and others still reach the
                // caller.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
