package com.tuya.smart.android.blemesh.bean;

/** Connection state of the mesh client. */
public enum MeshClientStatusEnum {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
