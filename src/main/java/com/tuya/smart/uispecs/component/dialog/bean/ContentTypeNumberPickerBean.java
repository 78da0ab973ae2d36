// Content bean of a number picker page.
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Picker settings with no range checks. Step starts at 1, while min, max, current, scale and first
 * start at 0. Current is not clamped to min and max, and unit may be null.
 */
public class ContentTypeNumberPickerBean extends AbsContentTypeViewBean {

    private int min;
    private int max;
    /**
     * Defaults to 1, so a bean whose step is never set still moves one value per step, not zero.
     */
    private int step = 1;
    private int current;
    private int scale;
    private String unit;
    private int first;

    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    /** Value the picker started with. */
    public int getFirst() { return first; }
    public void setFirst(int first) { this.first = first; }
}
