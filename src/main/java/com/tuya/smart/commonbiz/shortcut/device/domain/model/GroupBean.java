package com.tuya.smart.commonbiz.shortcut.device.domain.model;

/**
 * The family a device belongs to, as returned by the cloud call "tuya.m.device.family.get"
 * (read as JSON; no fields are read by the app).
 */
public class GroupBean {
}
