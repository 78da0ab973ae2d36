package com.tuya.smart.ipc.ap.view;

/** ICameraAPView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraAPView {
}
