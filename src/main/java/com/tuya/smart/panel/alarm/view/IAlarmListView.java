package com.tuya.smart.panel.alarm.view;

/** IAlarmListView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IAlarmListView {
}
