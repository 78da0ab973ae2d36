package com.tuya.smart.ipc.messagecenter.view;

import java.util.Map;

/** Screen of a camera message's sound, as CameraAudioPresenter drives it. */
public interface ICameraAudioView {

    void showAudioPlaying();

    void showAudioPause();

    void updatePlayProgress(Map<String, Long> progress);

    void finishActivity();
}
