/*
 * Renders list rows whose item is a ProgressItem, showing a title, a progress bar and divider
 * lines. The adapter calls isForViewType to ask which rows belong here. It then calls
 * onCreateViewHolder to inflate the row layout, and onBindViewHolder, which hands the item to
 * ViewHolder.update to set dividers, text and progress.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.ProgressItem;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class UpdatingDelegate extends BaseListAdapter<List<IDisplayableItem>> {

    /**
     * Created once from the constructor's context and reused for every row this delegate inflates.
     */
    public LayoutInflater layoutInflater;

    public UpdatingDelegate(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Passing false inflates the row with the parent's layout params but leaves attaching it
        // to RecyclerView.
        return new ViewHolder(layoutInflater.inflate(R.layout.camera_recycle_item_updating_btn, viewGroup, false));
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Only ProgressItem rows are claimed; onBindViewHolder casts the item without a check and
        // relies on this.
        return items.get(position) instanceof ProgressItem;
    }

    /**
     * The payload list is ignored, so every bind redraws the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((ProgressItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View dividerStart;
        public View dividerMid;
        public View dividerEnd;
        public TextView mTvTitle;
        public ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }

        /**
         * Rows are recycled, so all three dividers are hidden first and then shown again by
         * location; without the reset, a row last bound as START would keep its start divider. END
         * shows both the middle and end dividers, and any other location shows none.
         */
        public void update(ProgressItem item) {
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (item.getLocation()) {
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
            }
            mTvTitle.setText(item.getTitle());
            mProgressBar.setProgress(item.getValue());
        }
    }
}
