package com.tuya.smart.homearmed.protection.listener;

/**
 * Told when a count-down ring (CircleProgress) has run out.
 */
public interface ITuyaCountDownListener {
    void onCountDownFinish();
}
