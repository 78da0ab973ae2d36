package com.tuya.smart.ipc.localphotovideo.bean;

/** IMediaBean: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IMediaBean {
}
