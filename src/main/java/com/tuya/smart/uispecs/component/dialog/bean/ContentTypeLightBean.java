// Content bean of a light page: current, max and min values per channel.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBean extends AbsContentTypeViewBean {

    private float[] colorCurrent;
    private int[] colorMax;
    private int[] colorMin;

    public float[] getColorCurrent() { return colorCurrent; }
    public void setColorCurrent(float[] colorCurrent) { this.colorCurrent = colorCurrent; }
    public int[] getColorMax() { return colorMax; }
    public void setColorMax(int[] colorMax) { this.colorMax = colorMax; }
    public int[] getColorMin() { return colorMin; }
    public void setColorMin(int[] colorMin) { this.colorMin = colorMin; }
}
