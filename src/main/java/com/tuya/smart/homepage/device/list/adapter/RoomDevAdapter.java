/*
 * Builds the device list for a room id and a matching list adapter, on top of BaseRoomDevAdapter.
 * filter chooses the devices: -1 means all devices, -2 means devices in any room or shared
 * devices, and any other id means devices in that room. generateListAdapter picks the multi- or
 * few-style adapter from mType and hands it the stored presenter. setPresenter also pushes the
 * presenter to each adapter already kept in mAdapterMap.
 */
package com.tuya.smart.homepage.device.list.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.homepage.device.list.base.adapter.BaseDevListAdapter;
import com.tuya.smart.homepage.device.list.base.adapter.BaseRoomDevAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomDevAdapter extends BaseRoomDevAdapter<HomeItemUIBean> {
    public static final int NUM_2 = 2;
    // descending by client sort id
    public Comparator<HomeItemUIBean> mAllClientSortComparator = new Comparator<HomeItemUIBean>() {
        @Override
        public int compare(HomeItemUIBean sort1, HomeItemUIBean sort2) {
            // Beans with ids 3 and 7 sort as 7, 3. Equal ids compare as 0, and because
            // Collections.sort is stable, they keep their input order.
            if (sort2.getClientSortId() > sort1.getClientSortId()) {
                return 1;
            }
            if (sort2.getClientSortId() == sort1.getClientSortId()) {
                return 0;
            }
            return -1;
        }
    };
    // ascending by room sort id
    public Comparator<HomeItemUIBean> mRoomComparator = new Comparator<HomeItemUIBean>() {
        @Override
        public int compare(HomeItemUIBean sort1, HomeItemUIBean sort2) {
            // Room sort ids 3 and 7 sort as 3, 7, and ties keep their input order.
            if (sort2.getRoomSortId() > sort1.getRoomSortId()) {
                return -1;
            }
            if (sort2.getRoomSortId() == sort1.getRoomSortId()) {
                return 0;
            }
            return 1;
        }
    };
    public HomeListPresenter mDeviceListFragmentPresenter;

    public RoomDevAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public List<HomeItemUIBean> filter(List<HomeItemUIBean> originalList, long roomId) {
        // Results go into a new list, so originalList is never reordered.
        List<HomeItemUIBean> list = new ArrayList<>();
        // This branch returns early; the -2 and room branches fall through to the final return.
        if (-1 == roomId) {
            list.addAll(originalList);
            // Lists with fewer than two entries are left unsorted.
            if (list.size() >= 2) {
                Collections.sort(list, this.mAllClientSortComparator);
            }
            return list;
        } else if (-2 == roomId) {
            for (HomeItemUIBean item : originalList) {
                // An item is kept if it belongs to at least one room, or if it has no room but is
                // shared.
                if (item.getRoomBelongList() != null && !item.getRoomBelongList().isEmpty()) {
                    list.add(item);
                } else if (item.isShared()) {
                    list.add(item);
                }
            }
            if (list.size() >= 2) {
                Collections.sort(list, this.mAllClientSortComparator);
            }
        } else {
            for (HomeItemUIBean item2 : originalList) {
                // The room id is boxed to a Long, and contains compares by value, not by instance.
                if (item2.getRoomBelongList().contains(Long.valueOf(roomId))) {
                    list.add(item2);
                }
            }
            if (list.size() >= 2) {
                Collections.sort(list, this.mRoomComparator);
            }
        }
        return list;
    }

    @Override
    public RecyclerView.Adapter generateListAdapter(int roomType, long roomId) {
        BaseDevListAdapter adapter;
        if (this.mType == Style.TYPE_MULTI) {
            adapter = new DeviceListMultiStyleAdapter(this.mContext);
        } else {
            adapter = new DeviceListFewStyleAdapter(this.mContext);
        }
        // Without a presenter yet, the new adapter is returned without one; setPresenter can
        // supply it later.
        if (this.mDeviceListFragmentPresenter != null) {
            adapter.setPresenter(this.mDeviceListFragmentPresenter);
        }
        return adapter;
    }

    @Override
    public void setPresenter(HomeListPresenter presenter) {
        this.mDeviceListFragmentPresenter = presenter;
        // Every value in mAdapterMap is cast to BaseDevListAdapter, which matches what
        // generateListAdapter returns.
        if (this.mAdapterMap.size() != 0) {
            for (int i = 0; i < this.mAdapterMap.size(); i++) {
                ((BaseDevListAdapter) this.mAdapterMap.valueAt(i)).setPresenter(presenter);
            }
        }
    }
}
