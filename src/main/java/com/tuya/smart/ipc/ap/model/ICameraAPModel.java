package com.tuya.smart.ipc.ap.model;

/** ICameraAPModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraAPModel {
}
