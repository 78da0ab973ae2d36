// An alarm timer with the device or group it belongs to, its mode and its dp choices.
package com.syteno.stencil.bean;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing it also needs AlarmTimerBean and every AlarmDpBean in the list to serialize.
 */
public class AlarmTimerWrapperBean implements Serializable {

    private AlarmTimerBean alarmTimerBean;
    /**
     * Device id and group id are both held and nothing here makes them exclusive; unset, they are
     * null and 0.
     */
    private String devId;
    private long groupId;
    private int mode;
    /**
     * Kept by reference, not copied.
     */
    private List<AlarmDpBean> alarmDpBeanList;

    public AlarmTimerBean getAlarmTimerBean() { return alarmTimerBean; }
    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) { this.alarmTimerBean = alarmTimerBean; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public List<AlarmDpBean> getAlarmDpBeanList() { return alarmDpBeanList; }
    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) { this.alarmDpBeanList = alarmDpBeanList; }
}
