package com.tuya.smart.common.light;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class EmptyPlaceholder2 {
}
