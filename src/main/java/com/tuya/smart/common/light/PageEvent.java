package com.tuya.smart.common.light;

/**
 * Bus event for the device-choose page (face-condition pages send it). Carries no data.
 */
public class PageEvent {
}
