package com.tuya.smart.activator.device.list.api.interfaces;

/** Listener of the device list page's toolbar state; kept by ToolbarListenerHolder. */
public interface IToolbarStateListener {
}
