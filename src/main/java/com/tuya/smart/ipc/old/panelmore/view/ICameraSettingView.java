package com.tuya.smart.ipc.old.panelmore.view;

import android.content.Intent;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraSettingView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraSettingView {

    void updateSettingList(List<IDisplayableItem> p0);

    void exit(int p0);

    void hideLoading();

    void showLoading();

    void showMotionTrackingDialog();

    void showPIRDialog();

    void showToast(int p0);

    void gotoActivity(Intent intent);

    void gotoActivity(Intent intent, int requestCode);
}
