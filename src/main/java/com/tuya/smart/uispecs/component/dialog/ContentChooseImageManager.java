/*
 * Shows a four-column grid of images in a dialog where the user can pick one image or clear the
 * pick. The selection lives only in the bean's current object. Each bind compares the image URI
 * with it to show either the selected cover or the back cover, and a click toggles it between that
 * URI and an empty string before rebinding all items. getCurrentObject and getContentView hand the
 * selection and the root view to the dialog host. The nested ItemDecoration, which the icon grid
 * also uses, adds space above each item.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;

public class ContentChooseImageManager extends ContentProvider {
    public ContentTypeChooseImageBean bean;

    public RecyclerView recyclerView;
    public ChooseImageAdapter adapter;

    public ContentChooseImageManager(Context context, ContentTypeChooseImageBean bean) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv, null);
        this.bean = bean;
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rl_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(contextRef.get(), 4));
        // A 13 dp top gap per item, converted to pixels before it reaches the decoration.
        recyclerView.addItemDecoration(new ItemDecoration(ScreenUtil.dpToPx(contextRef.get(), 13f)));

        adapter = new ChooseImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Object getCurrentObject() {
        return bean.getCurrentObject();
    }

    public class ChooseImageAdapter extends RecyclerView.Adapter<ChooseImageViewHolder> {

        @Override
        public int getItemCount() {
            return bean.getImageUris().length;
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseImageViewHolder holder, int position) {
            String imageUri = bean.getImageUris()[position];
            holder.sdvDevice.setImageURI(imageUri);
            // Full URI strings are compared, and a null current object is compared as the text
            // null.
            if (TextUtils.equals(imageUri, String.valueOf(bean.getCurrentObject()))) {
                holder.viewCover.setVisibility(View.VISIBLE);
                holder.viewCoverBack.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the cover's space in the layout while the item
                // is unselected.
                holder.viewCover.setVisibility(View.INVISIBLE);
                holder.viewCoverBack.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Tapping the selected image clears the pick to an empty string, and tapping
                    // any other image selects it. If the same URI appears twice, both entries show
                    // as selected.
                    if (TextUtils.equals(imageUri, String.valueOf(bean.getCurrentObject()))) {
                        bean.setCurrentObject("");
                    } else {
                        bean.setCurrentObject(imageUri);
                    }
                    // Rebinds all items so the previously selected item's covers are reset as
                    // well.
                    ChooseImageAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ChooseImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChooseImageViewHolder(View.inflate(contextRef.get(), R.layout.uipsecs_item_family_dialog_content_choose_image, null));
        }
    }

    public static class ChooseImageViewHolder extends RecyclerView.ViewHolder {

        public View viewCover;
        public View viewCoverBack;
        public SimpleDraweeView sdvDevice;

        public ChooseImageViewHolder(@NonNull View itemView) {
            super(itemView);
            viewCover = itemView.findViewById(R.id.view_cover);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
            viewCoverBack = itemView.findViewById(R.id.view_cover_back);
        }
    }

    /**
     * Sets only the top offset, so every item, including the first row, gets space above it and
     * none at the sides or bottom.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The base call zeroes the rect first, so top is the only non-zero offset.
            super.getItemOffsets(outRect, view, parent, state);

            outRect.top = spacing;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        return rootView;
    }
}
