/*
 * Flow-layout adapter that shows region names as text labels. One enabled flag is shared by all
 * items, and when it is off every label is dimmed to half opacity. Changing the flag rebinds the
 * items so the new alpha is applied to labels already on screen.
 */
package com.tuya.smart.common.light;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

public class RegionFlowAdapter extends FlowAdapter<RegionFlowAdapter.RegionViewHolder, String> {

    public boolean enabled = true;

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_schedule_view_region_item, parent, false);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        // The alpha is set after the base binding on every bind, so each bind applies the current
        // flag.
        super.onBindViewHolder(holder, position);
        // Update enabled state
        holder.setLabelEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The change notification makes the labels already shown rebind and pick up the new alpha.
        notifyDataSetChanged();
    }

    public static class RegionViewHolder extends FlowAdapter.ViewHolder<String> {
        public TextView labelView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
        }

        @Override
        public void bindData(String data) {
            labelView.setText(data);
        }

        public void setLabelEnabled(boolean enabled) {
            // Only the opacity changes (1 when enabled, 0.5 when not); the label's click handling
            // stays as it is.
            labelView.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
