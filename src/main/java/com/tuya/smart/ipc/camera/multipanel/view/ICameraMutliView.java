package com.tuya.smart.ipc.camera.multipanel.view;

/** ICameraMutliView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraMutliView {
}
