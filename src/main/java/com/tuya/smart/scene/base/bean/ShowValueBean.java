/*
 * Plain serializable holder with one getter and setter per field and no logic. Nothing ties the
 * fields together: no check keeps minValue at or below maxValue, or currentValue inside that
 * range.
 */
package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * How a value condition is shown and entered: current value, range, scale and unit, percent and
 * countdown modes, weather flag and the input type and style.
 */
public class ShowValueBean implements Serializable {

    /**
     * Boxed, unlike the other numbers, so it is null until set. Unboxing the result of
     * getCurrentValue into an int would then throw NullPointerException.
     */
    private Integer currentValue;
    /**
     * minValue and maxValue both default to 0 when never set, so a fresh bean has the range 0..0.
     */
    private int minValue;
    private int maxValue;
    private int scale;
    private String unit;
    /**
     * persent and persent1 are separate flags, each set and read on its own; setting one leaves
     * the other unchanged. The same holds for countDown and countDown1.
     */
    private boolean persent;
    private boolean persent1;
    private boolean countDown;
    private boolean countDown1;
    private boolean weather;
    /**
     * Read and written only through getIntputType and setIntputType. inputStyle is a separate
     * field with its own accessors.
     */
    private int intputType;
    private int inputStyle;
    private boolean showDisplay;
    /**
     * Defaults to 0 when never set, like every other int field here.
     */
    private int step;

    public Integer getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(Integer currentValue) {
        this.currentValue = currentValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isPersent() {
        return persent;
    }

    public void setPersent(boolean persent) {
        this.persent = persent;
    }

    public boolean isPersent1() {
        return persent1;
    }

    public void setPersent1(boolean persent1) {
        this.persent1 = persent1;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public boolean isCountDown1() {
        return countDown1;
    }

    public void setCountDown1(boolean countDown1) {
        this.countDown1 = countDown1;
    }

    public boolean isWeather() {
        return weather;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public int getIntputType() {
        return intputType;
    }

    public void setIntputType(int intputType) {
        this.intputType = intputType;
    }

    public int getInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(int inputStyle) {
        this.inputStyle = inputStyle;
    }

    public boolean isShowDisplay() {
        return showDisplay;
    }

    public void setShowDisplay(boolean showDisplay) {
        this.showDisplay = showDisplay;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
