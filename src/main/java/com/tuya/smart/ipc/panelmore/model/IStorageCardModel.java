package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** IStorageCardModel: camera contract, implemented by CameraStorageModel.java; members are the ones the code calls or overrides. */
public interface IStorageCardModel {

    void checkFunc(String functionId, boolean isChecked);

    void clickFunc(String functionId);

    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    boolean isPlaying();

    void pausePlayback();

    void resumePlayback();

    void startPlayback();

    void stopPlayback();

    void switchFunc(String functionId, boolean isSelect);

    void onEventMainThread(CameraNotifyModel eventModel);
}
