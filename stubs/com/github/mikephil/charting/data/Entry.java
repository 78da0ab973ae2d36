// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. An x/y value of a data set, with optional attached data and icon; the y value, data and icon
// are kept by the chart copies' base entry (ValueEntry).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.tuya.smart.common.light.ValueEntry;

public class Entry extends ValueEntry {
    private float x;

    public Entry() {
    }

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public Entry(float x, float y, Drawable icon) {
        super(y, icon);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public Entry copy() {
        Entry e = new Entry(x, getY(), getData());
        e.setIcon(getIcon());
        return e;
    }

    /** Whether e has the same x, y and attached data. */
    public boolean equalTo(Entry e) {
        if (e == null) {
            return false;
        }
        if (e.getData() != getData()) {
            return false;
        }
        return Math.abs(e.x - x) <= 0.00001f && Math.abs(e.getY() - getY()) <= 0.00001f;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + getY();
    }
}
