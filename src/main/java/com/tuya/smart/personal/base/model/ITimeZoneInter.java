package com.tuya.smart.personal.base.model;

/** ITimeZoneInter: interface that its callers use. */
public interface ITimeZoneInter {
}
