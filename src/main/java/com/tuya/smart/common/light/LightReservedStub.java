/*
 * Declares an empty class with no fields or methods.
 */
package com.tuya.smart.common.light;

public class LightReservedStub {
}
