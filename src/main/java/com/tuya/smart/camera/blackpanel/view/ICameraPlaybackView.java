/*
 * Declares what the SD-card playback screen shows: the time bar and its pieces, play and pause
 * state, speed, day text, the no-SD-card and SD-card errors, the format dialog, recording and
 * snapshot feedback, and delete and download progress. Several members come as overloads that an
 * implementation has to provide in every form.
 */
package com.tuya.smart.camera.blackpanel.view;

/** ICameraPlaybackView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraPlaybackView {

    void screenToolBarShow(boolean p0);

    void allControllerBtnEnableState(boolean p0);

    void clearTimeViewPieceData();

    void controlTimeBar(boolean p0);

    void dismissProgress();

    void dissmissPhoto();

    void errorByNoSdcardCameraPlaybackUI();

    void errorBySdcardCameraPlaybackUI(int p0);

    /**
     * Overloaded with a one-int and a two-int form; an implementer must write both, and a call
     * picks one by its argument count.
     */
    void errorCameraPlaybackUI(int p0);

    void errorCameraPlaybackUI(int p0, int p1);

    void hideLoading();

    /**
     * The only query here; every other member pushes state into the view.
     */
    boolean isScreenOperatorVisible();

    void muteView(int p0);

    void noDeviceOnline();

    void otherControllerBtnEableLiveState(boolean p0);

    void playbackOverUI();

    void screenViewConfigurationChanged(boolean p0);

    void setCurrentTimeInMillisecond(long p0);

    void setDeleteAndDownloadEnabled(boolean p0);

    void showCameraPlaybackUI();

    void showDownloadProgress(int p0);

    void showDownloadStart();

    void showFormatSDCardDialog();

    void showPhoto(String p0, String p1);

    void showProgress(String p0);

    void showTimeBarSelectView(boolean p0);

    /**
     * Overloads the one-flag form, so an implementation must handle both the one-flag and the
     * two-flag call.
     */
    void showTimeBarSelectView(boolean p0, boolean p1);

    void showToast(int p0, int p1);

    void showVideoLoading(int p0, int p1);

    void startRecordRefresh();

    void startSnapshot();

    void startVideoSnapshot();

    void stopRecordRefresh();

    void updateDayText(String p0);

    void updatePlayBackSpeed(int p0);

    void updatePlayUIStatus(boolean p0);

    /**
     * Takes the ruler data as a plain Object plus a long, so the implementation must cast the
     * first argument.
     */
    void updateTimerRuler(Object p0, long p1);
}
