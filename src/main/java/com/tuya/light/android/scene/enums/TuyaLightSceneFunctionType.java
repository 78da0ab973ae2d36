/*
 * Scene function kinds Single and Group, carrying integer codes 0 and 1.
 */
package com.tuya.light.android.scene.enums;

public enum TuyaLightSceneFunctionType {
    Single(0), Group(1);

    public int value;

    TuyaLightSceneFunctionType(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
