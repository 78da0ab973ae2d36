/*
 * Declares a public class with no fields, methods or behavior.
 */
package com.tuya.smart.common.light;

public class EmptyHolder2 {
}
