/*
 * Declares an empty class with no members or behavior.
 */
package com.tuya.smart.common.light;

public class LightStub {}
