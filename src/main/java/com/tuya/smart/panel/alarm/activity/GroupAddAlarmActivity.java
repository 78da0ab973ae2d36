// Timer edit screen of a group (opened by GroupAlarmListPresenter): the device screen's views and presenter, whose
// setting model keys the timer by the wrapper's group id.
package com.tuya.smart.panel.alarm.activity;

public class GroupAddAlarmActivity extends NewDpAlarmSettingActivity {
}
