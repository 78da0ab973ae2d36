/*
 * Binds one square image cell in the gallery grid to a GalleryBean and ties its selection state to
 * the shared GalleryPickManager singleton. The constructor sizes the image and mask from the
 * screen width and span count. bindData loads the picture through Fresco at that size, shows the
 * current pick state through the checkbox and mask, and installs click listeners. Tapping the
 * image hands the bean to the manager's listener. Tapping the checkbox toggles the pick within the
 * manager's limit and then reports onPickChanged.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.RotationPostprocessor;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.uispecs.component.CheckBox;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView mImage;
    public CheckBox mCheckBox;
    public View mMask;
    public int mItemSize;
    public GalleryPickManager mGalleryManager = GalleryPickManager.getInstance();

    public ImageViewHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        mImage = itemView.findViewById(R.id.image_pic);
        mCheckBox = itemView.findViewById(R.id.img_check);
        mMask = itemView.findViewById(R.id.img_mask);
        DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
        // Integer division of the display width, for example 1080 px over 4 spans gives 270 px;
        // spacing added by item decorations is not subtracted here.
        mItemSize = dm.widthPixels / spanCount; // set item size
        // The inflated layout params are changed in place, so both views must already carry params
        // when the holder is created.
        ViewGroup.LayoutParams imgParam = mImage.getLayoutParams();
        imgParam.width = mItemSize;
        imgParam.height = mItemSize;
        ViewGroup.LayoutParams maskParam = mMask.getLayoutParams();
        maskParam.width = mItemSize;
        maskParam.height = mItemSize;
    }

    public void bindData(final GalleryBean bean) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(bean.getImgUri())
                .setResizeOptions(new ResizeOptions(mItemSize, mItemSize))
                .setPostprocessor(new RotationPostprocessor(bean.getImgUri(), bean.getOrientation()))
                .build();
        AbstractDraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        mImage.setController(controller);
        // Pick state is read from the manager by id on every bind, because a recycled holder may
        // have shown a different bean before.
        boolean picked = mGalleryManager.isPicked(bean.getId());
        mCheckBox.setChecked(picked);
        mMask.setVisibility(picked ? View.VISIBLE : View.GONE);
        // Both listeners are replaced on each bind so that they capture the bean now shown and not
        // one from an earlier position.
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The listener is looked up at click time; when none is set, the tap does nothing
                // beyond tracking.
                if (mGalleryManager.getListener() != null) {
                    mGalleryManager.getListener().onItemClick(bean);
                }
            }
        });
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // checked is the state the user asks for, the opposite of whether the id is picked
                // now.
                boolean checked = !mGalleryManager.isPicked(bean.getId());
                // Only adding is limited: at the limit a tip formatted with the maximum count is
                // shown and the cell is forced back to unpicked, while removing is always allowed.
                if (checked && !mGalleryManager.canPick()) {
                    ToastUtil5.show(v.getContext(), String.format(v.getContext().getString(R.string.ty_max_pick_tip), mGalleryManager.getMaxCount()));
                    mCheckBox.setChecked(false);
                    mMask.setVisibility(View.GONE);
                    return;
                }
                if (checked) {
                    mGalleryManager.addPick(bean.getId(), bean);
                } else {
                    mGalleryManager.removePick(bean.getId());
                }
                // The UI is updated after the manager changes, so the checkbox and mask show the
                // manager's state.
                mCheckBox.setChecked(checked);
                mMask.setVisibility(checked ? View.VISIBLE : View.GONE);
                if (mGalleryManager.getListener() != null) {
                    mGalleryManager.getListener().onPickChanged();
                }
            }
        });
    }
}
