/*
 * Declares an empty public class with no fields or methods.
 */
package com.tuya.smart.common.light;

public class PlaceholderClass {
}
