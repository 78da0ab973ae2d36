/*
 * Base for TypedApiCall subclasses whose result type is Void.
 */
package com.tuya.smart.common.light;

public abstract class VoidTaskBase extends TypedApiCall<Void> {
}
