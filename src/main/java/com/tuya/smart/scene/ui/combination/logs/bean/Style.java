/*
 * Enum with exactly one constant, TYPE_FEW, and no fields or methods.
 */
package com.tuya.smart.scene.ui.combination.logs.bean;

public enum  Style {
    TYPE_FEW;
}
