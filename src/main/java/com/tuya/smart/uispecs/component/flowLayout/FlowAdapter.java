// Adapter of FlowLayout: makes one view holder per data item and binds the item to it.
package com.tuya.smart.uispecs.component.flowLayout;

import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class FlowAdapter<VH extends FlowAdapter.ViewHolder<D>, D> {

    /** Holder of one item view. */
    public abstract static class ViewHolder<D> {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void bindData(D data);
    }

    private final List<D> data = new ArrayList<>();
    private FlowLayout flowLayout;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public void onBindViewHolder(VH holder, int position) {
        holder.bindData(data.get(position));
    }

    public int getItemCount() {
        return data.size();
    }

    public D getItem(int position) {
        return data.get(position);
    }

    /** Replaces the items (region names for the region adapter) and redraws. */
    public void setRegionNames(List<D> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void attach(FlowLayout layout) {
        this.flowLayout = layout;
    }

    public void notifyDataSetChanged() {
        if (flowLayout != null) {
            flowLayout.rebuild();
        }
    }
}
