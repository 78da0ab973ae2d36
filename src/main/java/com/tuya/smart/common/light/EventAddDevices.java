// Event posted on the SDK's event bus after devices were added to a group or a room, so lists reload.
package com.tuya.smart.common.light;

public class EventAddDevices {
}
