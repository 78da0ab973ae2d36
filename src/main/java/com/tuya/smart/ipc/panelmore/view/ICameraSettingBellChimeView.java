package com.tuya.smart.ipc.panelmore.view;

/** ICameraSettingBellChimeView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraSettingBellChimeView {

    void gotoActivity(android.content.Intent p0);

    void updateSettingList(Object p0);

    void hideChimeRuntimeDialog();

    void hideLoading();

    void showChimeRuntimDialog();

    void showLoading();
}
