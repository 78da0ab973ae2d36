package com.tuya.smart.common.light;

/**
 * This class has no members and carries no state or behaviour.
 */
public class EmptyPlaceholder {
}
