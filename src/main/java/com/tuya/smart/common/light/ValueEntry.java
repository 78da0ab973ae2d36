/*
 * Holds a float y value with an optional data object and drawable icon. Constructors that take y
 * chain through ValueEntry(float), so y is set before the icon or data. The no-argument
 * constructor leaves y at 0 and the others null. The fields are public and can be set directly or
 * through the setters. The class is abstract, so only subclasses are created.
 */
package com.tuya.smart.common.light;

import android.graphics.drawable.Drawable;

public abstract class ValueEntry {
    public float y = 0f;
    public Object mData = null;

    /**
     * The icon image that is associated with this Entry.
     */
    public Drawable mIcon = null;

    public ValueEntry() {
    }

    public ValueEntry(float y) {
        super();
        this.y = y;
    }

    public ValueEntry(float y, Object data) {
        this(y);
        this.mData = data;
    }

    public ValueEntry(float y, Drawable icon) {
        this(y);
        this.mIcon = icon;
    }

    public ValueEntry(float y, Drawable icon, Object data) {
        this(y);
        this.mIcon = icon;
        this.mData = data;
    }

    public Object getData() {
        return mData;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public float getY() {
        return this.y;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    public void setIcon(Drawable icon) {
        this.mIcon = icon;
    }

    public void setY(float y) {
        this.y = y;
    }
}
