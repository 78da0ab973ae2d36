package com.tuya.smart.ipc.camera.multipanel.model;

/** IMutliPanelModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IMutliPanelModel {
}
