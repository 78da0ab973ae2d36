package com.tuya.smart.ipc.localphotovideo.view;

/** IAlbumContentView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IAlbumContentView {
}
