/*
 * Reuses GatewayAdapter's rows and adds only an accessibility content description, from a string
 * resource, to each row's activate button.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tuya.smart.activator.ui.body.R;

public class GatewayListAdapter extends GatewayAdapter{
    public Context mContext;

    public GatewayListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set on every bind, so recycled rows carry the description as well.
        holder.mActivateBtn.setContentDescription(mContext.getString(R.string.auto_test_zigbee_gateway_add));
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
