/*
 * Lists what the home list presenter may call on its screen: loading and network-tip display,
 * toasts, toolbar, header and family-name updates, and updateData, which hands over the home's
 * properties, room pages and tiles in one call. No method has a default, so every implementor must
 * provide each one, even as an empty body.
 */
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import java.util.List;

/** IHomeListView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IHomeListView {
    void clearUICache();
    void finishActivity();
    void hideLoading();
    void hideNetWorkTipView();
    boolean isForeground();
    void loadFinish();
    void loadStart();
    void onFamilyUpdated();
    void setIpcPreviewVisible(boolean arg0);
    void showLoading();
    void showLoading(int arg0);
    void showNetWorkTipView(int arg0);
    void showToast(String arg0);
    void showToast(int arg0);
    void showUpdateBt(boolean arg0);
    void startDeviceDiscovery();
    void updateDashboard(boolean arg0);
    void updateData(HomeProperty arg0, List<RoomUIBean> arg1, List<HomeItemUIBean> arg2);
    void updateFamilyName(String arg0);
    void updateHeadPic();
    void updateNoneDataByError();
    void updateToolbar(boolean arg0);
}
