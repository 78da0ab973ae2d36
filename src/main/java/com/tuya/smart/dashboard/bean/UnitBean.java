// Result of the dashboard unit list request for one field; shown by the unit picker.
package com.tuya.smart.dashboard.bean;

public class UnitBean {
}
