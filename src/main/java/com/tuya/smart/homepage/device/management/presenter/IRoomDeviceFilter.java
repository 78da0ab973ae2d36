package com.tuya.smart.homepage.device.management.presenter;

/** IRoomDeviceFilter: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomDeviceFilter {
}
