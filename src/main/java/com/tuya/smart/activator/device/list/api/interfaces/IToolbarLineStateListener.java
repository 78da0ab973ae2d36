package com.tuya.smart.activator.device.list.api.interfaces;

/** Listener of the device list page's toolbar divider line state; kept by ToolbarListenerHolder. */
public interface IToolbarLineStateListener {
}
