/*
 * Declares a single style constant, TYPE_FEW, that carries no fields or behavior.
 */
package com.tuya.smart.scene.logs.bean;

public enum LightStyle {
    TYPE_FEW
}
