/*
 * Empty final class with no fields or methods.
 */
package com.tuya.smart.common.light;

public final class DummyHolder {}
