package com.tuya.smart.ipc.recognition.view;

/** IFaceDetectView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IFaceDetectView {
}
