// Content bean of a count-down page (times in seconds, -1 = unset).
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeCountDownBean extends AbsContentTypeViewBean {

    /**
     * All three times start at -1 and the setters accept any int, so callers must treat -1 as no
     * value. minTime and maxTime are not checked against each other or against time.
     */
    private int time = -1;
    private int maxTime = -1;
    private int minTime = -1;
    /**
     * Both flags start false and are plain fields, with no link between them here.
     */
    private boolean counting;
    private boolean needStartCounting;

    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public int getMaxTime() { return maxTime; }
    public void setMaxTime(int maxTime) { this.maxTime = maxTime; }
    public int getMinTime() { return minTime; }
    public void setMinTime(int minTime) { this.minTime = minTime; }
    public boolean isCounting() { return counting; }
    public void setIsCounting(boolean counting) { this.counting = counting; }
    public boolean isNeedStartCounting() { return needStartCounting; }
    public void setNeedStartCounting(boolean needStartCounting) { this.needStartCounting = needStartCounting; }
}
