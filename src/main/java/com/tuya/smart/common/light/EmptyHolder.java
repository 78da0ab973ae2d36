/*
 * A final class with no fields or methods; its instances carry no state.
 */
package com.tuya.smart.common.light;

public final class EmptyHolder {
}
