/*
 * Supplies BaseRoomDevAdapter with the list of HomeItemUIBean items for a room and the inner
 * adapter that shows them. filter chooses and orders items by room id: -1 takes every item in
 * client sort order, -2 takes items with a room plus shared items without one in the same order,
 * and any other id takes the items whose room list contains it, in room sort order. Each inner
 * adapter is a DeviceListMultiStyleAdapter that gets the current HomeListPresenter; setPresenter
 * also passes a new presenter to adapters already held in mAdapterMap, and onDestroy passes the
 * call on to the presenter.
 */
package com.tuya.smart.homepage.view.light.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomDevAdapter extends BaseRoomDevAdapter<HomeItemUIBean> {
    /**
     * Ascending by client sort id; equal ids compare as 0, and since Collections.sort is stable
     * they keep their input order, e.g. ids 5, 2, 5 become 2, 5, 5.
     */
    public Comparator mAllClientSortComparator = new Comparator<HomeItemUIBean>() {
        public int compare(HomeItemUIBean o1, HomeItemUIBean o2) {
            if (o1.getClientSortId() > o2.getClientSortId()) {
                return 1;
            }
            return o1.getClientSortId() < o2.getClientSortId() ? -1 : 0;
        }
    };

    public static final int NUM_2 = 2;
    public HomeListPresenter mDeviceListFragmentPresenter;

    public RoomDevAdapter(Activity context) {
        super(context);
    }

    @Override
    public List<HomeItemUIBean> filter(List<HomeItemUIBean> list, long roomId) {
        // A new list is built on each call, so the caller's list is not reordered.
        List<HomeItemUIBean> filterDeviceBean = new ArrayList<>();
        if (-1 == roomId) {
            for (HomeItemUIBean deviceRoomBean : list) {
                filterDeviceBean.add(deviceRoomBean);
            }
            // Lists of zero or one item are returned without sorting.
            if (filterDeviceBean.size() >= NUM_2) {
                Collections.sort(filterDeviceBean, this.mAllClientSortComparator);
            }
            return filterDeviceBean;
        }

        if (-2 == roomId) {
            for (HomeItemUIBean deviceRoomBean : list) {
                // Items with a non-empty room list are kept; items with none are kept only if
                // shared.
                if (deviceRoomBean.getRoomBelongList() == null
                        || deviceRoomBean.getRoomBelongList().isEmpty() ) {

                    // 已分享的设备需要 room id = -2 的情况分组显示。
                    if(deviceRoomBean.isShared())
                        filterDeviceBean.add(deviceRoomBean);
                } else {
                    filterDeviceBean.add(deviceRoomBean);
                }
            }
            if (filterDeviceBean.size() >= NUM_2) {
                Collections.sort(filterDeviceBean, this.mAllClientSortComparator);
            }
        } else {
            for (HomeItemUIBean deviceRoomBean : list) {
                // The long roomId is boxed to Long for contains(). In this branch items with no room
                // list are skipped.
                if (deviceRoomBean.getRoomBelongList() != null
                        && deviceRoomBean.getRoomBelongList().contains(roomId)) {
                    filterDeviceBean.add(deviceRoomBean);
                }
            }
            if (filterDeviceBean.size() >= NUM_2) {
                // A specific room orders by room sort id instead of the client sort id used for -1
                // and -2.
                Collections.sort(filterDeviceBean, mRoomComparator);
            }
        }
        return filterDeviceBean;
    }

    /**
     * Ascending by room sort id, with equal ids returning 0.
     */
    public Comparator mRoomComparator = new Comparator<HomeItemUIBean>() {
        public int compare(HomeItemUIBean o1, HomeItemUIBean o2) {
            if (o1.getRoomSortId() < o2.getRoomSortId()) {
                return -1;
            }
            return o1.getRoomSortId() == o2.getRoomSortId() ? 0 : 1;
        }
    };


    @Override
    public RecyclerView.Adapter generateListAdapter(int viewType, long roomId) {
        // The room id is passed on so the inner adapter is tied to the room it shows.
        DeviceListMultiStyleAdapter listAdapter = new DeviceListMultiStyleAdapter(mContext, roomId);
        // The presenter may not be set yet; setPresenter later passes it to adapters that are
        // already stored.
        if(mDeviceListFragmentPresenter!=null){
            listAdapter.setPresenter(mDeviceListFragmentPresenter);
        }
        return listAdapter;
    }

    @Override
    public void onDestroy() {
        if(mDeviceListFragmentPresenter!=null){
            mDeviceListFragmentPresenter.onDestroy();
        }
    }

    @Override
    public void setPresenter(HomeListPresenter mDeviceListFragmentPresenter) {
        this.mDeviceListFragmentPresenter = mDeviceListFragmentPresenter;
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                // Each stored adapter is cast to BaseDevListAdapter and read by index.
                BaseDevListAdapter adapter = (BaseDevListAdapter) mAdapterMap.valueAt(i);
                adapter.setPresenter(mDeviceListFragmentPresenter);
            }
        }
    }
}
