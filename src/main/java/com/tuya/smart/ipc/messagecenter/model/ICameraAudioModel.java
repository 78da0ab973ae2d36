package com.tuya.smart.ipc.messagecenter.model;

/** ICameraAudioModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraAudioModel {
}
