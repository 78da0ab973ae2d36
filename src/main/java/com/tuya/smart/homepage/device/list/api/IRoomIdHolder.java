package com.tuya.smart.homepage.device.list.api;

/** IRoomIdHolder: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomIdHolder {
    Object getRoomId();
}
