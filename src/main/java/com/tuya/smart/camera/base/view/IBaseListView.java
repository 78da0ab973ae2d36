package com.tuya.smart.camera.base.view;

import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** Screen that shows a camera settings list and a loading state, and opens a sub-screen. */
public interface IBaseListView {

    void showLoading();

    void hideLoading();

    void updateSettingList(List<IDisplayableItem> items);

    void gotoActivity(Intent intent);
}
