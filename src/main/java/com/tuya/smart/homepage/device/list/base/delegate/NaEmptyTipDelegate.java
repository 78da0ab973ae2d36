/*
 * Shows the empty-list tip row for HomeUIEmpty items. Its holder wires the add-device button once
 * at creation to log the click and call presenter.checkDeviceLimit. Each bind first resets the tip
 * to the add-device wording, then uses the presenter's member role to decide whether to swap in
 * the plain empty tip and drop the button.
 */
package com.tuya.smart.homepage.device.list.base.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.device.list.base.R;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class NaEmptyTipDelegate extends NaTipDelegate {

    public NaEmptyTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_empty;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        // The presenter is handed to the holder because the click listener is built there, once,
        // and stays in place through later rebinds.
        return new ViewHolder(view, presenter);
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> allDataList, int position) {
        return allDataList.get(position) instanceof HomeUIEmpty;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> allDataList, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The NaTipDelegate bind called here has an empty body.
        super.onBindViewHolder(allDataList, position, holder, payloads);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Text and button are reset on every bind because a recycled holder may still show the
        // restricted state from an earlier bind.
        viewHolder.tvAddDevice.setVisibility(View.VISIBLE);
        viewHolder.tvNoDevices.setText(R.string.ty_home_tip_add_device);
        int role = presenter.getMemberRole();
        // roles -1 and 0 cannot add devices
        if (role == -1 || role == 0) {
            // For role 0, say, the tip text changes and the button is removed from layout; any
            // other role keeps the defaults set above.
            viewHolder.tvNoDevices.setText(R.string.ty_home_empty_tip);
            viewHolder.tvAddDevice.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNoDevices;
        public TextView tvAddDevice;

        public ViewHolder(@NonNull View itemView, HomeListPresenter presenter) {
            super(itemView);
            tvAddDevice = itemView.findViewById(R.id.tv_add_device);
            tvNoDevices = itemView.findViewById(R.id.tv_no_devices);
            tvAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    presenter.checkDeviceLimit();
                }
            });
        }
    }
}
