package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import java.util.List;

/** Picks the rooms and home tiles one home list view shows; each method returns the kept entries. */
public interface IRoomFilter {
    List<HomeItemUIBean> filterItems(List<HomeItemUIBean> items);

    List<RoomUIBean> filterRooms(List<RoomUIBean> rooms);
}
