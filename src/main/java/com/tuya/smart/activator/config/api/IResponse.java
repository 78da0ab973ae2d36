package com.tuya.smart.activator.config.api;

/** Told when a device discovery search has something to show. */
public interface IResponse {
    void onResponse();
}
