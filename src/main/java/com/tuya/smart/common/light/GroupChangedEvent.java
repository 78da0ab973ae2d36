package com.tuya.smart.common.light;

/** Event posted on the SDK event bus after a Zigbee group's device list was saved. */
public class GroupChangedEvent {
}
