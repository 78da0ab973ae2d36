/*
 * Holds the details of a precondition as a serializable bean of strings only: loops, start, end, a
 * time interval, a city id and name, and a time zone id. No field is parsed or checked here, so
 * their formats are whatever the producer writes; PreCondition holds one instance in its expr
 * field.
 */
package com.tuya.smart.home.sdk.bean.scene;

/** The valid-time rule of a scene: days, start, end, interval, city and time zone. */
public class PreConditionExpr implements java.io.Serializable {

    private String loops;
    private String start;
    private String end;
    private String timeInterval;
    /**
     * A string here, whereas PlaceFacadeBean keeps the city id as a long, so values must be
     * converted when copied between them.
     */
    private String cityId;
    private String cityName;
    private String timeZoneId;

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
