/*
 * A field-less event object; posting it on the bus signals a filter request.
 */
package com.tuya.smart.scene.schedule.bean;

/**
 * desc   : 筛选Bean类
 */
public class ScheduleFilterBean {

    public ScheduleFilterBean() {
    }
}
