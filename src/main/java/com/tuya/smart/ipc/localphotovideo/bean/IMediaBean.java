package com.tuya.smart.ipc.localphotovideo.bean;

/** An entry of a camera's local album list: a day heading (MediaTimeBean) or a photo/video (MediaBean). */
public interface IMediaBean {
}
