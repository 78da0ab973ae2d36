/*
 * Concrete device list adapter whose delegates come from DelegateListFactory for its room. It also
 * supplies the span lookup that BaseRoomDevAdapter installs on its two-column grid.
 */
package com.tuya.smart.homepage.view.light.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tuya.smart.common.light.DelegateListFactory;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public final class DeviceListMultiStyleAdapter extends BaseDevListAdapter  {

    public GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Only a HomeItemUIBean at a valid position takes one of the two spans, giving two
            // devices per row.
            if(items != null && position >= 0 && position < items.size() && items.get(position) instanceof HomeItemUIBean){
                return 1;
            }
            // Every other item type, or a position outside the item list, takes both spans and
            // fills the row.
            return 2;
        }
    };

    public DeviceListMultiStyleAdapter(Context context, long roomId) {
        super(context, roomId);
    }

    @NonNull
    @Override
    public List<ListView2> generateDelegateList(Context context, LayoutInflater layoutInflater, long roomId) {
        return DelegateListFactory.createDelegateList(context, layoutInflater, roomId);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookupo(){
        return mSpanSizeLookup;
    }
}
