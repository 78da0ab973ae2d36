/*
 * Final class with no members; it holds no state and defines no behaviour.
 */
package com.tuya.smart.common.light;

public final class EmptyHolder3 {
}
