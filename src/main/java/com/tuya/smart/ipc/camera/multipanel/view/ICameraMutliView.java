/*
 * Screen callbacks for the multi-camera grid: a presenter pushes the title, grid item changes
 * given an old and a new index, the preview tab, sleep and mute state, talk end, recording
 * refresh, button enabling, snapshot previews and toasts.
 */
package com.tuya.smart.ipc.camera.multipanel.view;

/** Screen of the multi-camera grid, as CameraMultiPanelPresenter drives it. */
public interface ICameraMutliView {

    void initDataSuccess();

    void updateTitleName(String name);

    void updateMutliCameraGridViewByItem(int oldIndex, int newIndex);

    void resetOperationView();

    void updateTabLayout(boolean preview);

    void isEnabledPreViewTab(boolean enabled);

    void sleepStatus(int index);

    void muteView(int value);

    void muteView();

    void talkOver();

    void startRecordRefresh();

    void stopRecordRefresh();

    void otherControllerBtnEableByRecordState(boolean enabled);

    void showSnapShotView(String path, String tips);

    void showToast(int textRes);
}
