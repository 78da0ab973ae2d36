package com.tuya.smart.scene.precondition.view;

/**
 * The screen that sets the effective period of an automation (times, days, time zone, city).
 */
public interface IEffectivePeriodView {
    String getStartTime();

    String getEndTime();

    String getTimeInterval();

    String getTimeZone();

    String getLocationCityName();

    void setRepeateTime(String repeatDays);

    void initChooseState(String timeInterval);

    void showGotoSetFamilyPosition();

    void setLocationCityName(String cityName);

    void setLocationCityName(com.syteno.stencil.bean.PlaceFacadeBean place);

    void setStartTime(String start);

    void setEndTime(String end);

    void setTimeZoneId(String timeZoneId);
}
