package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import java.util.List;

/** IRoomFilter: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomFilter {
    void filterItems(List<HomeItemUIBean> arg0);
    void filterRooms(List<RoomUIBean> arg0);
}
