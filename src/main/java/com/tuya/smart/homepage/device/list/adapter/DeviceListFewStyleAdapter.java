/*
 * A device list adapter for the few-item style. It only supplies the delegate list; everything
 * else comes from BaseDevListAdapter.
 */
package com.tuya.smart.homepage.device.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.tuya.smart.common.light.DevListDelegateFactory;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.homepage.device.list.base.adapter.BaseDevListAdapter;

import java.util.List;

public final class DeviceListFewStyleAdapter extends BaseDevListAdapter {
    public DeviceListFewStyleAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public List<ListView2> generateDelegateList(Context context, LayoutInflater inflater) {
        // Uses the few-style factory method, where the multi-style adapter uses
        // createMultiStyleDelegates.
        return DevListDelegateFactory.createFewStyleDelegates(context, inflater);
    }
}
