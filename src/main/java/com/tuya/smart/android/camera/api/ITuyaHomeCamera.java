package com.tuya.smart.android.camera.api;

/** The camera API of the home (no member is used by the app). */
public interface ITuyaHomeCamera {
}
