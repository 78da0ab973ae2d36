package com.tuya.smart.rnplugin.tyrctmusicmanager;

/**
 * Colour computed from the microphone's music level: the five colour values of the preset, the
 * brightness and the level.
 */
public interface IMusicRgbListener {
    void onRgbChanged(int red, int green, int blue, int white, int warm, int brightness, int level);
}
