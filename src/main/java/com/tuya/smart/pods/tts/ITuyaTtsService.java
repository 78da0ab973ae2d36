package com.tuya.smart.pods.tts;

/**
 * Text-to-speech service: speaks texts and passes the family's device events to listeners
 * between init and destroy.
 */
public interface ITuyaTtsService {
    void init();

    void destroy();

    void speak(TtsType model, String text);

    void addListener(ITuyaTtsListener listener);

    void removeListener(ITuyaTtsListener listener);
}
