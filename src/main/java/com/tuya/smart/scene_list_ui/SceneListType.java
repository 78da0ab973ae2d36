/*
 * Enum with two constants: MANUAL and SMART.
 */
package com.tuya.smart.scene_list_ui;

public enum SceneListType {
    MANUAL,
    SMART
}
