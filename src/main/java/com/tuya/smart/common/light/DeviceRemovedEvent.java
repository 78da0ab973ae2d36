package com.tuya.smart.common.light;

/**
 * Event posted on the SDK event bus when the user starts removing a device or dismissing a group;
 * panels that show that device listen for it. It carries no data.
 */
public class DeviceRemovedEvent {
}
