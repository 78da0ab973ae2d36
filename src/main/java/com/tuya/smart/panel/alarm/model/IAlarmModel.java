package com.tuya.smart.panel.alarm.model;

/** IAlarmModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IAlarmModel {
}
