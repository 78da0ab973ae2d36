/*
 * Empty final class with no members; it defines no behavior.
 */
package com.tuya.smart.common.light;

public final class ReservedHolder2 {
}
