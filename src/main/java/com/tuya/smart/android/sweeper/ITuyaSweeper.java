package com.tuya.smart.android.sweeper;

/** The robot vacuum API (no member is used by the app). */
public interface ITuyaSweeper {
}
