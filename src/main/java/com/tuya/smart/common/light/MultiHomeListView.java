/*
 * Fans one home list view interface out to several registered views, one per home id. Brief
 * feedback (loading indicators, toasts and load start) goes only to views that report they are in
 * the foreground, while data, state and navigation calls go to every view. updateData runs each
 * entry's room filter, when it has one, over the rooms and items before passing them on. No method
 * here removes an entry.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homepage.presenter.IRoomFilter;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards home list view callbacks to every registered view.
 */
public class MultiHomeListView implements IHomeListView {
    /**
     * Kept in insertion order, and every forwarding call walks it in that order. With no entries,
     * each forwarding call does nothing.
     */
    public List<HomeViewEntry> entries = new ArrayList<>();

    /**
     * A linear scan that returns the first entry with this id, or null if there is none.
     */
    public final HomeViewEntry findEntry(long homeId) {
        HomeViewEntry result = null;

        for (HomeViewEntry entry : entries) {
            if (homeId == entry.getId()) {
                result = entry;
                break;
            }
        }

        return result;
    }

    public void addEntry(long homeId, IHomeListView view, IRoomFilter filter) {
        // A repeated home id is ignored, so the view and filter first registered for that id stay
        // in place.
        if (findEntry(homeId) == null) {
            HomeViewEntry entry = new HomeViewEntry();
            entry.setId(homeId);
            entry.setView(view);
            entry.setFilter(filter);
            entries.add(entry);
        }
    }


    @Override
    public void clearUICache() {
        // Unlike the calls guarded by isForeground, this reaches every view, in the foreground or
        // not.
        for (HomeViewEntry entry: entries) {
            entry.getView().clearUICache();
        }
    }

    @Override
    public void finishActivity() {
        for (HomeViewEntry entry: entries) {
            entry.getView().finishActivity();
        }
    }

    @Override
    public void hideLoading() {
        for (HomeViewEntry entry: entries) {
            // Foreground is checked on each call, so a view that moved to the background after
            // showLoading does not get this hide.
            if (entry.getView().isForeground()) {
                entry.getView().hideLoading();
            }
        }
    }

    @Override
    public void hideNetWorkTipView() {
        for (HomeViewEntry entry: entries) {
            entry.getView().hideNetWorkTipView();
        }
    }

    @Override
    public void loadFinish() {
        for (HomeViewEntry entry: entries) {
            entry.getView().loadFinish();
        }
    }

    @Override
    public void loadStart() {
        for (HomeViewEntry entry: entries) {
            if (entry.getView().isForeground()) {
                entry.getView().loadStart();
            }
        }
    }

    @Override
    public void onFamilyUpdated() {
        for (HomeViewEntry entry: entries) {
            entry.getView().onFamilyUpdated();
        }
    }

    @Override
    public void setIpcPreviewVisible(boolean isShow) {
        for (HomeViewEntry entry: entries) {
            entry.getView().setIpcPreviewVisible(isShow);
        }
    }

    @Override
    public void showLoading() {
        for (HomeViewEntry entry: entries) {
            if (entry.getView().isForeground()) {
                entry.getView().showLoading();
            }
        }
    }

    @Override
    public void showNetWorkTipView(int devOnLineNum) {
        for (HomeViewEntry entry: entries) {
            // Every view gets the same online count, whichever home it belongs to.
            entry.getView().showNetWorkTipView(devOnLineNum);
        }
    }

    @Override
    public void showToast(String msg) {
        for (HomeViewEntry entry: entries) {
            if (entry.getView().isForeground()) {
                entry.getView().showToast(msg);
            }
        }
    }

    @Override
    public void showUpdateBt(boolean isUpdate) {
        for (HomeViewEntry entry: entries) {
            entry.getView().showUpdateBt(isUpdate);
        }
    }

    @Override
    public void startDeviceDiscovery() {
        for (HomeViewEntry entry: entries) {
            entry.getView().startDeviceDiscovery();
        }
    }

    @Override
    public void updateDashboard(boolean dashboard) {
        for (HomeViewEntry entry: entries) {
            entry.getView().updateDashboard(dashboard);
        }
    }

    @Override
    public void updateData(HomeProperty homePropertyBean, List<RoomUIBean> roomList, List<HomeItemUIBean> homeItemUIBeanList) {
        for (HomeViewEntry entry: entries) {
            // A filter narrows rooms and items for its own entry. For example, an entry whose
            // filter keeps one room gets a one-room list, while entries without a filter get the
            // full lists.
            if (entry.getFilter() != null) {
                entry.getView().updateData(
                        homePropertyBean,
                        entry.getFilter().filterRooms(roomList),
                        entry.getFilter().filterItems(homeItemUIBeanList));
            } else {
                entry.getView().updateData(
                        homePropertyBean, roomList, homeItemUIBeanList);
            }
        }
    }

    @Override
    public void updateFamilyName(String name) {
        for (HomeViewEntry entry: entries) {
            entry.getView().updateFamilyName(name);
        }
    }

    @Override
    public void updateHeadPic() {
        for (HomeViewEntry entry: entries) {
            entry.getView().updateHeadPic();
        }
    }

    @Override
    public void updateNoneDataByError() {
        for (HomeViewEntry entry: entries) {
            entry.getView().updateNoneDataByError();
        }
    }

    @Override
    public void updateToolbar(boolean hasMessage) {
        for (HomeViewEntry entry: entries) {
            entry.getView().updateToolbar(hasMessage);
        }
    }

    @Override
    public void showLoading(int resId) {
        for (HomeViewEntry entry : entries) {
            if (entry.getView().isForeground()) {
                entry.getView().showLoading(resId);
            }
        }
    }

    @Override
    public void showToast(int resId) {
        for (HomeViewEntry entry : entries) {
            if (entry.getView().isForeground()) {
                entry.getView().showToast(resId);
            }
        }
    }

    @Override
    @Deprecated
    public boolean isForeground() {
        // Always true, so callers that check for foreground before calling still forward to this
        // object, and the check for each view happens inside the loops above.
        return true;
    }

    /**
     * One registration: the home id used to avoid duplicates, the target view, and an optional
     * room filter, where null means the data passes through unfiltered.
     */
    public static class HomeViewEntry {
        public long homeId;
        public IRoomFilter filter;
        public IHomeListView view;

        public IHomeListView getView() {
            return view;
        }

        public IRoomFilter getFilter() {
            return filter;
        }

        public long getId() {
            return homeId;
        }
        public void setId(long id) {
            homeId = id;
        }

        public void setView(IHomeListView pView) {
            view = pView;
        }

        public void setFilter(IRoomFilter pFilter) {
            filter = pFilter;
        }
    }
}
