package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.List;

/** Contract of the time zone page. */
public interface ITimeZoneInter {

    /** Model: the user's time zone id, the zone list and the update. */
    interface ITimeZoneModel {
        String getTimezoneId();

        void updateTimezone(String timezoneId);

        List<TimezoneeBean> getTimezoneList();

        void requestTimezoneList();

        void onDestroy();
    }
}
