// Light state carried back from a light page: HSV point/value, brightness and temperature.
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Light state as plain fields: the colour both as a float HSV point and as integer HSV values,
 * plus brightness and temperature. The arrays are kept by reference, and ints start at 0.
 */
public class ContentTypeLightBackBean extends AbsContentTypeViewBean {

    private float[] pointHSV;
    private int[] valueHSV;
    private int brightness;
    private int temp;

    public float[] getPointHSV() { return pointHSV; }
    public void setPointHSV(float[] pointHSV) { this.pointHSV = pointHSV; }
    public int[] getValueHSV() { return valueHSV; }
    public void setValueHSV(int[] valueHSV) { this.valueHSV = valueHSV; }
    public int getBrightness() { return brightness; }
    public void setBrightness(int brightness) { this.brightness = brightness; }
    public int getTemp() { return temp; }
    public void setTemp(int temp) { this.temp = temp; }
}
