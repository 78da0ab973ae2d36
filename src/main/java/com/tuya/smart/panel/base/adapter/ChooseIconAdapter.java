/*
 * Adapter for a RecyclerView of icons with two holder kinds: a title row that shows a category
 * name, and a content row that shows an image loaded through Fresco with a separate selection
 * image beside it.
 */
package com.tuya.smart.panel.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.panel.R;

public class ChooseIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0 for every position, so all rows share one view type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Declared as inner rather than static, so each holder keeps a reference to the adapter that
     * encloses it.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategory;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_icon_category);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * A Fresco view, so the icon can be set from a URI instead of a local resource.
         */
        public SimpleDraweeView icon;
        public ImageView selectedIcon;

        public ContentViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sd_panel_choose_icon);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_choose_icon);
        }
    }
}
