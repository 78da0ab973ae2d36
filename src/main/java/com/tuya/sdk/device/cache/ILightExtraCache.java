/*
 * Declares lookups of a group's home id and a device's or group's room id.
 */
package com.tuya.sdk.device.cache;

public interface ILightExtraCache {

    String getHomeIdForGroup(long groupId);

    long getRoomIdForDevice(String deviceId);

    long getRoomIdForGroup(long groupId);
}
