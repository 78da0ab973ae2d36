package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/** IStorageCardView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IStorageCardView {

    void updateSettingList(List<IDisplayableItem> p0);

    void confirmSDCardFormatDialog();

    void dismissSDCardNoneDialog();

    void hideLoading();

    void showLoading();

    void showRecycleView();

    void showSDCardErrorDialog();

    void showSDCardFormat();

    void showSDCardMerroylessDialog();

    void showSDCardNoneDialog();

    void showTimeOutDialog();

    void gotoActivity(android.content.Intent intent);
}
