/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.tuya.smart.common.light;

public class PlaceholderModel {
}
