package com.tuya.smart.ipc.localphotovideo.model;

/** Model of a camera's local album (loads and deletes the photos and videos saved on the phone). */
public interface IPhotoAndVideoModel {
}
