package com.tuya.smart.ipc.localphotovideo.view;

/** ILocalPhotoOrVideoView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ILocalPhotoOrVideoView {
}
