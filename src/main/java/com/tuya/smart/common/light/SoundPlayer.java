/*
 * Plays the bundled dp_sound.mp3 asset when the stored setting_voice_state preference is true and
 * soundType is 2 or 3; other calls do nothing. The MediaPlayer is built and prepared on first use
 * and reused after that. Any exception releases it and clears the field, so the next call builds a
 * new one.
 */
package com.tuya.smart.common.light;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class SoundPlayer {
    public MediaPlayer mediaPlayer;

    public void playSound(int soundType) {
        boolean settingVoiceState = PreferencesUtil.getBoolean("setting_voice_state", false);
        if (settingVoiceState && (soundType == 2 || soundType == 3)) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setVolume(1, 1);
                    AssetFileDescriptor assetFileDescriptor = ServiceLocator3.getApplication().getAssets().openFd("dp_sound.mp3");
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    mediaPlayer.prepare();
                    // The player no longer needs the descriptor once setDataSource has returned,
                    // so it is closed here.
                    assetFileDescriptor.close();
                }
                mediaPlayer.start();
            } catch (Exception e) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            }
        }
    }

    /**
     * Frees the player but keeps the field set, so a later playSound skips building a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


}
