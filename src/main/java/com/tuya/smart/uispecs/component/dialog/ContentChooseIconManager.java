/*
 * Shows a grid of icons in a dialog and lets the user pick one, writing the pick back into the
 * shared bean as its current object. The constructor inflates the layout through the base class,
 * stores the bean and listener, then builds the grid. Each bind compares the base name of the
 * bean's selected URI at that position with the base name of its current object, and tints the
 * matching icon. Each click updates the current object, rebinds every item, and forwards the
 * position to the listener when it is an item-click listener. getCurrentObject reads the same bean
 * field, so the host sees the latest pick.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.PathNameUtils;
import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ContentChooseIconManager extends ContentProvider {
    public ContentTypeChooseImageBean bean;

    public RecyclerView recyclerView;
    public ChooseIconAdapter adapter;
    public IDialogListener listener;

    public ContentChooseIconManager(Context context, ContentTypeChooseImageBean bean,IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv, null);
        this.bean = bean;
        this.listener = listener;
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rl_rv);
        // Three columns for big icons, six otherwise; onCreateViewHolder makes the same isBig
        // choice to pick the matching item layout.
        recyclerView.setLayoutManager(new GridLayoutManager(contextRef.get(), bean.isBig() ? 3 : 6));
        // Reuses the image grid's decoration, which adds only a top gap, here 25 dp converted to
        // pixels.
        recyclerView.addItemDecoration(new ContentChooseImageManager.ItemDecoration(DensityUtils.dpToPx(contextRef.get(), 25.0F)));

        adapter = new ChooseIconAdapter();
        recyclerView.setAdapter(adapter);

        // Scrolls to the first selected URI whose base name equals the current object's base name.
        // Position stays 0 when nothing matches, so the grid then scrolls to the top. A null
        // current object is compared as the text null.
        if (bean.isNeedNavigateTo() && bean.getSelectedUris() != null) {
            int position = 0;
            for (int i = 0; i < bean.getSelectedUris().length; i++) {
                if (TextUtils.equals(PathNameUtils.getBaseName(bean.getSelectedUris()[i]),
                        PathNameUtils.getBaseName(String.valueOf(bean.getCurrentObject())))) {
                    position = i;
                    break;
                }

            }
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public Object getCurrentObject() {
        return bean.getCurrentObject();
    }

    public class ChooseIconAdapter extends RecyclerView.Adapter<ChooseIconViewHolder>{

        @Override
        public int getItemCount() {
            // The count follows the image URI array, but binds and clicks also index the selected
            // URI array with the same position. When selected URIs are present, that array must be
            // at least as long.
            return bean.getImageUris().length;
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseIconViewHolder holder, int position) {
            String imageUri = bean.getImageUris()[position];
            holder.sdvDevice.setImageURI(imageUri);

            // The tint is set on every bind, either the theme color or transparent, because
            // recycled holders keep the filter from the item they showed before.
            if (bean.isNeedColorFilter()) {
                holder.sdvDevice.setColorFilter(contextRef.get().getResources().getColor(R.color.ty_theme_color_b4_n3), PorterDuff.Mode.SRC_IN);
            } else {
                holder.sdvDevice.setColorFilter(Color.TRANSPARENT);
            }

            // The selected item gets the highlight color through the inherited getColor, which
            // replaces the tint set just above.
            if (bean.getSelectedUris() != null && (TextUtils.equals(PathNameUtils.getBaseName(bean.getSelectedUris()[position]),
                    PathNameUtils.getBaseName(String.valueOf(bean.getCurrentObject()))))) {
                holder.sdvDevice.setColorFilter(getColor(R.color.uispecs_lighting_main_color));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Without selected URIs the current object is left as it was, but the grid
                    // still rebinds and the listener still receives the position.
                    if (bean.getSelectedUris() != null) {
                        bean.setCurrentObject(bean.getSelectedUris()[position]);
                    }
                    // Rebinding every item clears the old highlight and draws the new one.
                    ChooseIconAdapter.this.notifyDataSetChanged();
                    // Only item-click listeners get the position; any other listener type gets no
                    // callback here.
                    if (listener instanceof FamilyDialogUtils.ItemClickListener){
                        ((FamilyDialogUtils.ItemClickListener)listener).onItemClick(position);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ChooseIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item view is inflated without a parent, so inflate applies no parent layout
            // params from the item XML's root.
            return new ChooseIconViewHolder(View.inflate(contextRef.get(), bean.isBig() ?
                    R.layout.uipsecs_item_family_dialog_content_choose_icon_big : R.layout
                            .uipsecs_item_family_dialog_content_choose_icon, null));
        }
    }

    public static class ChooseIconViewHolder extends RecyclerView.ViewHolder {

        public View viewCover;
        public SimpleDraweeView sdvDevice;

        public ChooseIconViewHolder(@NonNull View itemView) {
            super(itemView);
            viewCover = itemView.findViewById(R.id.view_cover);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
        }
    }
}
