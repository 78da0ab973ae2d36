package com.tuya.smart.common.light;

/**
 * Bus event: the action (task) list of the scene being edited changed. Carries no data.
 */
public class TaskRefreshMessage {
}
