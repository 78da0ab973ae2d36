// Event posted on the SDK bus when the user's device list changed; it carries no data.
package com.tuya.smart.common.light;

public class MyDeviceUpdateEventModel {
}
