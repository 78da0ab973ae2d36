/*
 * Scene kinds AllOn, AllOff and Custom, carrying integer codes 1, 2 and 3.
 */
package com.tuya.light.android.scene.enums;

public enum TuyaLightSceneType {
    AllOn(1), AllOff(2), Custom(3);

    public int value;

    TuyaLightSceneType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
