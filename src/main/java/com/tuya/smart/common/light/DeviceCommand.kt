/*
 * A closed set of command shapes, each taking a device id and optionally dps text, a flag, or a
 * nullable id.
 */
package com.tuya.smart.common.light

sealed class DeviceCommand {

    class DeviceIdCommand(devId: String): DeviceCommand()

    class DpsCommand(devId: String = "", dps: String = ""): DeviceCommand()

    class DeviceFlagCommand(devId: String, flag: Boolean): DeviceCommand()

    class NullableCommand(devId: String?): DeviceCommand()
}
