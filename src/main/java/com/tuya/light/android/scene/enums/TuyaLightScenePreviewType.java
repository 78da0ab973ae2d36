/*
 * Scene preview kinds Single, Muti and Group, carrying integer codes 1, 2 and 3.
 */
package com.tuya.light.android.scene.enums;

public enum TuyaLightScenePreviewType {
    Single(1), Muti(2), Group(3);

    public int value;

    TuyaLightScenePreviewType(int value) { this.value = value; }

    public int getValue() { return value; }
}
