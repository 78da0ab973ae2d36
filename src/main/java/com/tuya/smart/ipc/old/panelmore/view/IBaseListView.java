package com.tuya.smart.ipc.old.panelmore.view;

import android.content.Intent;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/** Screen of the old camera settings: a list of rows, a loading state and opening a sub-screen. */
public interface IBaseListView {

    void showLoading();

    void hideLoading();

    void updateSettingList(List<IDisplayableItem> items);

    void gotoActivity(Intent intent);
}
