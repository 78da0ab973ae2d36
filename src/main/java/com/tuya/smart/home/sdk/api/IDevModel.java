/*
 * Gateway-side operations, each of which reports only success or failure through an
 * IResultCallback. The lightning search and the lightning config calls come as start and stop
 * pairs that share the serverId parameter.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/** Commands sent through one gateway device: lightning search and pairing, Zigbee group membership. */
public interface IDevModel {
    void startLightingSearchExecute(String serverId, long timeout, long interval, IResultCallback callback);

    void stopLightingSearchExecute(String serverId, IResultCallback callback);

    void startLightingConfigExecute(String serverId, String token, List<String> uuidList, IResultCallback callback);

    void stopLightingConfigExecute(String serverId, List<String> uuidList, IResultCallback callback);

    void addZigBeeGroup(List<String> devIds, String localId, IResultCallback callback);

    void removeZigBeeGroup(List<String> devIds, String localId, IResultCallback callback);
}
