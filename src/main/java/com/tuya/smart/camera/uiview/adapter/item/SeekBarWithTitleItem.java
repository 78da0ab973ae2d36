/*
 * Adds a title and a slider range to SeekBarItem. Progress set through updateValues or setProgress
 * is stored without reference to min, max or step.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/** Slider row with a title, and the slider's range and step. */
public class SeekBarWithTitleItem extends SeekBarItem {

    /**
     * The range is 0 to 100 in steps of 1 until the setters change it.
     */
    private int max = 100;
    private int min;
    private int step = 1;

    public SeekBarWithTitleItem() {
    }

    public SeekBarWithTitleItem(String id, String title, int progress) {
        super(id, progress);
        this.title = title;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
