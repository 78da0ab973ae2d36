/*
 * Switches the shared AudioManager between earpiece, speaker and Bluetooth SCO routes and manages
 * audio focus. One AudioManager is fetched from the application context when the class loads, and
 * every method acts on it. routeAudio picks a route from the current device state, onRouteChanged
 * reruns that choice, and releaseFocus undoes the call-style setup. Each method catches any
 * Exception and prints it, so failures never reach callers, and the two queries report false
 * instead.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public final class AudioRouteManager {
    public static AudioManager audioManager;

    static {
        // Runs once on first use of the class, so the application context from AppContextHolder
        // must already be set by then.
        audioManager = (AudioManager) AppContextHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public  static void enableBluetoothSco(Context context) {
        try {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  static void routeToEarpiece(Context context) {
        try {
            audioManager.setSpeakerphoneOn(false);
            // MODE_IN_COMMUNICATION was added in API 11, so older releases use MODE_IN_CALL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  static boolean hasWiredHeadset(Context context) {
        try {
            return audioManager.isWiredHeadsetOn();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public  static void setNormalMode(Context context) {
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  static void routeAudio(Context context) {
        // The order sets priority: a wired headset wins over Bluetooth, and the speaker is used
        // only when neither is connected. Bluetooth is detected through A2DP state but then routed
        // over SCO.
        if (hasWiredHeadset(context)) {
            routeToEarpiece(context);
        } else if (hasBluetoothA2dp(context)) {
            enableBluetoothSco(context);
        } else {
            routeToSpeaker(context);
        }
    }

    public  static void routeToSpeaker(Context context) {
        try {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  static boolean hasBluetoothA2dp(Context context) {
        try {
            return audioManager.isBluetoothA2dpOn();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public  static void requestFocus(Context context, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        try {
            // Asks for lasting focus on the music stream; the listener is told of later focus loss
            // or gain.
            audioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  static void releaseFocus(Context context, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // SCO is turned off and stopped only when it is on, reversing enableBluetoothSco.
            if (audioManager.isBluetoothScoOn()) {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }
            audioManager.unloadSoundEffects();
            // A null listener only skips abandoning focus; the mode and SCO resets above still
            // happen.
            if (onAudioFocusChangeListener != null) {
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  static void release(Context context) {
    }

    public  static void onRouteChanged(Context context, int state) {
       routeAudio(context);
    }
}
