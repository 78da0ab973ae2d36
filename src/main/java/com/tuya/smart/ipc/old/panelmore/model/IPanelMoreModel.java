package com.tuya.smart.ipc.old.panelmore.model;

/** IPanelMoreModel: camera contract, implemented by CameraPanelModel.java; members are the ones the code calls or overrides. */
public interface IPanelMoreModel {
}
