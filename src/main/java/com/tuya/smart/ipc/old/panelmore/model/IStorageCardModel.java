package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import java.util.List;

/** IStorageCardModel: camera contract, implemented by StorageCardModel.java; members are the ones the code calls or overrides. */
public interface IStorageCardModel {

    List<IDisplayableItem> getDisplayItems();

    void startPlayback();

    void stopPlayback();

    void onResume2();

    void onPause2();

    void setFuncSwitch(String id, boolean isOpen);

    void checkFunc(String id, boolean isChecked);

    void clickFunc(String id);

    void loadStorageInfo();

    void querySdCardStatus();

    void queryFormatProgress();

    void formatSdCard();

    void deleteFile(String path);
}
