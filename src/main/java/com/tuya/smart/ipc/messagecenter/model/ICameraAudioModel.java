package com.tuya.smart.ipc.messagecenter.model;

/** Model of a camera message's sound: plays, pauses, resumes and stops it, and reports its progress. */
public interface ICameraAudioModel {

    void playAudio(String audioUrl, String encryptKey);

    void playAudioAtPosition(String audioUrl, String encryptKey, int position);

    void pauseAudio();

    void resumeAudio();

    void stopAudio();

    void resetAudioProgress();

    /** The sound to play is the one given to playAudio; the model keeps no other source. */
    default void setAudioSource(String audioSource) {
    }

    void onResume();

    void onPause();

    void onDestroy();
}
