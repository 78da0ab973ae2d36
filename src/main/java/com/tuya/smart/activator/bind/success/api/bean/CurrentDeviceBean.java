/*
 * An empty bean type with no fields or methods.
 */
package com.tuya.smart.activator.bind.success.api.bean;

public class CurrentDeviceBean {}
