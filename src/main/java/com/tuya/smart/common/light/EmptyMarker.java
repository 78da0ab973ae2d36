/*
 * Declares an empty class with no members; only its type exists.
 */
package com.tuya.smart.common.light;

public class EmptyMarker {
}
