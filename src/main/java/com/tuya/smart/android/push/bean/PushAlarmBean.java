package com.tuya.smart.android.push.bean;

import java.util.Map;

/** A push message about an alarm: its data map (bizType, ...). */
public class PushAlarmBean {
    private Map<String, Object> datas;

    public Map<String, Object> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }
}
