package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;

/**
 * The light variant adds device and group factories on top of ITuyaBlueMeshPlugin.
 */
public interface ILightTuyaBlueMeshPlugin extends ITuyaBlueMeshPlugin {

    /**
     *  通过devId获取
     * @param devId
     * @return
     */
    ILightTuyaBlueMeshDevice newBlueMeshDeviceInstance(String devId);

    /**
     * 通过groupId 获取蓝牙群组
     * @param groupId
     * @return
     */
    ILightTuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    /**
     * A local group is addressed by strings, not by a numeric groupId.
     */
    ILightTuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String meshAddress, String deviceUUID, String localId );

    /**
     * sig mesh
     * 通过groupId 获取蓝牙群组
     * @param groupId
     * @return
     */
    ILightTuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);
}
