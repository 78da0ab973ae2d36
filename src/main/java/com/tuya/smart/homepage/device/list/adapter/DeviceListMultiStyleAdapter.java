/*
 * A device list adapter for the multi-item grid style. It supplies the multi-style delegates and a
 * GridLayoutManager span lookup in which HomeItemUIBean rows take one span and every other row
 * takes two. The lookup reads the adapter's current items on each call, and getSpanSizeLookupo
 * exposes it through IMultiStyleAdapter.
 */
package com.tuya.smart.homepage.device.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tuya.smart.common.light.DevListDelegateFactory;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.homepage.device.list.base.adapter.BaseDevListAdapter;
import com.tuya.smart.homepage.device.list.base.adapter.IMultiStyleAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public final class DeviceListMultiStyleAdapter extends BaseDevListAdapter implements IMultiStyleAdapter {
    public GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // device items take one span, everything else the full row
            if (DeviceListMultiStyleAdapter.this.items != null && position >= 0
                    && position < ((List) DeviceListMultiStyleAdapter.this.items).size()
                    && (IHomeUIItem) ((List) DeviceListMultiStyleAdapter.this.items).get(position) instanceof HomeItemUIBean) {
                return 1;
            }
            return 2;
        }
    };

    public DeviceListMultiStyleAdapter(Context context) {
        super(context);
    }

    @Override
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookupo() {
        return this.mSpanSizeLookup;
    }

    @Override
    @NonNull
    public List<ListView2> generateDelegateList(Context context, LayoutInflater inflater) {
        return DevListDelegateFactory.createMultiStyleDelegates(context, inflater);
    }
}
