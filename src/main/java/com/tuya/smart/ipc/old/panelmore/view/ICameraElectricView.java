package com.tuya.smart.ipc.old.panelmore.view;

/** ICameraElectricView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraElectricView {

    void hideLoading();

    void hideLowPowerDialog();

    void showLoading();

    void updateSettingList(java.util.List<com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem> items);
}
