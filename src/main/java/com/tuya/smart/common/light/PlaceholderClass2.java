/*
 * Declares an empty class.
 */
package com.tuya.smart.common.light;

public class PlaceholderClass2 {}
