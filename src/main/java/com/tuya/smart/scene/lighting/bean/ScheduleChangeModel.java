/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.tuya.smart.scene.lighting.bean;

public class ScheduleChangeModel {
}
