package com.tuya.smart.pods.tts;

/**
 * Picks the audio focus mode: PAUSE_RESUME requests exclusive transient focus, LOWER_NORMAL
 * requests ducking.
 */
public enum TtsType {
    PAUSE_RESUME, // text need pause music play, and text spoken resume music play
    LOWER_NORMAL  // text need lower music play, and text spoken set music play to normal level
}
