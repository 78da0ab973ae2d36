package com.tuya.smart.ipc.old.panelmore.view;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraDoorBellRingView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraDoorBellRingView {

    void updateSettingList(List<IDisplayableItem> p0);

    void hideLoading();

    void showLoading();

    void showMatchRingView();

    void showNoMatchRingView();
}
