/*
 * Declares a final subclass of SpatulaHeaderCall that adds no fields or methods of its own.
 */
package com.tuya.smart.common.light;

public final class ApiStatusHolder extends SpatulaHeaderCall {
}
