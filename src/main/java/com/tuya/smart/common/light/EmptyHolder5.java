/*
 * Final class with no members, state or behavior.
 */
package com.tuya.smart.common.light;

public final class EmptyHolder5 {
}
