package com.tuya.smart.common.light;

/**
 * Declares no fields, constructors or methods of its own.
 */
public class LightStub {
}
