package com.tuya.smart.homepage.model;

/** IDeviceListRepo: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDeviceListRepo {
}
