package com.tuya.smart.ipc.panelmore.view;

import android.content.Intent;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraSettingView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraSettingView {

    void updateSettingList(List<IDisplayableItem> p0);

    void exit(int p0);

    void gotoActivity(Intent p0);

    void gotoActivity(Intent p0, int p1);

    void hideLoading();

    void showLoading();

    void showToast(int p0);
}
