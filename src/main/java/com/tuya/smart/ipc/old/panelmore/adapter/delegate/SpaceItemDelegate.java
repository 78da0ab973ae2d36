/*
 * Renders SpaceDisplayItem entries as fixed spacer rows. onCreateViewHolder inflates the spacer
 * layout and isForViewType selects the items by type. Binding does nothing because the row shows
 * no item data.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.SpaceDisplayItem;
import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class SpaceItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;

    public SpaceItemDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_recycle_item_space,parent,false));
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Only the type is checked; no field of the item is read anywhere in this delegate.
        return items.get(position) instanceof SpaceDisplayItem;
    }

    /**
     * Empty because the spacer has no per-item state, so a recycled holder needs no reset.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> playloads) {

    }

    /**
     * A plain holder with no fields or listeners, which is why there is nothing for
     * onBindViewHolder to update.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
