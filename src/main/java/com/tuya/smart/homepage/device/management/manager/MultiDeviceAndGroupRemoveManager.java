package com.tuya.smart.homepage.device.management.manager;

/** MultiDeviceAndGroupRemoveManager: written from its callers in this repo; holds only the members they use (first pass). */
public class MultiDeviceAndGroupRemoveManager {
}
