// Rows of the gateways the search found: each row shows the gateway's name and an add button that starts its
// pairing (GatewayListActivity's list).
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.ui.body.R;

import java.util.ArrayList;
import java.util.List;

public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {
    public interface OnActivateListener {
        void onActivate(SearchDeviceInfoBean gateway);
    }

    private final Context context;
    /**
     * The adapter's own list, refilled by copying in setGateways. Changes the caller makes to its
     * list later do not show until setGateways is called again.
     */
    private final List<SearchDeviceInfoBean> gateways = new ArrayList<>();
    /**
     * Null until setOnActivateListener is called. Clicks read it when they happen, so a listener
     * set after rows are bound still gets them.
     */
    private OnActivateListener listener;

    public GatewayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row: it clears, copies and redraws the whole list. An empty list leaves the
     * view empty, and the list must not be null.
     */
    public void setGateways(List<SearchDeviceInfoBean> list) {
        gateways.clear();
        gateways.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnActivateListener(OnActivateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new GatewayViewHolder(LayoutInflater.from(context).inflate(R.layout.activator_item_gateway, parent, false));
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        SearchDeviceInfoBean gateway = gateways.get(position);
        // Shows the name, or the gateway id when the name is null. For example, a null name with
        // gwId "abc" shows "abc", while an empty name is not null and shows blank.
        holder.mNameTv.setText(gateway.getName() != null ? gateway.getName() : gateway.getHgwBean().getGwId());
        // Each bind sets a fresh click listener holding this position's gateway, so a recycled
        // holder never acts for its earlier row.
        holder.mActivateBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActivate(gateway);
            }
        });
    }

    /**
     * Finds the name and button views once per inflated row, so binding does no view lookups.
     */
    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        public final TextView mNameTv;
        public final Button mActivateBtn;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.tv_gateway_name);
            mActivateBtn = itemView.findViewById(R.id.btn_gateway_activate);
        }
    }
}
