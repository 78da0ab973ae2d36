/*
 * Empty class with no members; it holds no state or behavior.
 */
package com.tuya.smart.common.light;

public class CommonPlaceholder {
}
