// Content bean of a seek bar page.
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Seek bar settings kept as plain fields: range, step, current and first value, scale, units, and
 * an icon array. No setter checks ranges or ties current to min and max. Step starts at 1 and the
 * other ints at 0.
 */
public class ContentTypeSeekBarBean extends AbsContentTypeViewBean {

    /**
     * A plain int with no meaning assigned in this class; it starts at 0.
     */
    private int type;
    private int min;
    private int max;
    /**
     * Starts at 1, so an unset bean still has a non-zero step.
     */
    private int step = 1;
    private int current;
    private int scale;
    private String unit;
    /**
     * A second unit string kept apart from unit; both may be null.
     */
    private String targetUnit;
    private int first;
    /**
     * Kept by reference, with no length check here.
     */
    private int[] iconResourceId;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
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
    public String getTargetUnit() { return targetUnit; }
    public void setTargetUnit(String targetUnit) { this.targetUnit = targetUnit; }
    /** Value the seek bar started with. */
    public int getFirst() { return first; }
    public void setFirst(int first) { this.first = first; }
    /** Icons of the minus and plus buttons. */
    public int[] getIconResourceId() { return iconResourceId; }
    public void setIconResourceId(int[] iconResourceId) { this.iconResourceId = iconResourceId; }
}
