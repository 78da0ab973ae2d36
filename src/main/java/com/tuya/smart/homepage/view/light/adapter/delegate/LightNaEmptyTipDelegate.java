/*
 * Home-list delegate for the empty-state tip row: it handles positions whose item is a HomeUIEmpty
 * and inflates homepage_light_item_empty for them. Binding is left entirely to NaTipDelegate.
 */
package com.tuya.smart.homepage.view.light.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.device.list.base.delegate.NaTipDelegate;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.light.R;

import java.util.List;

public class LightNaEmptyTipDelegate extends NaTipDelegate {

    public LightNaEmptyTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_light_item_empty;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Only the item at this position is checked; the rest of the list does not matter.
        return items.get(position) instanceof HomeUIEmpty;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        super.onBindViewHolder(items, position, holder, payloads);
    }

    /**
     * Looks up the add-device and no-devices text views once when the holder is created;
     * findViewById returns null if the layout lacks an id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAddDevice;
        public TextView tvNoDevices;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddDevice = itemView.findViewById(R.id.tv_add_device);
            tvNoDevices = itemView.findViewById(R.id.tv_no_devices);
        }
    }
}
