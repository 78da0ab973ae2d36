package com.tuya.smart.ipc.recognition.view;

/** IFaceDetailView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IFaceDetailView {
}
