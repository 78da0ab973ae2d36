package com.tuya.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service that serves resource values downloaded at run time in place of the packaged ones. Each
 * lookup answers 0 or null when it has no value for the id, and the packaged value is used then.
 */
public abstract class AbsTuyaResourceService extends BaseFragment2 {

    public abstract int getColor(int id);

    public abstract int getColor(int id, Resources.Theme theme);

    public abstract ColorStateList getColorStateList(int id);

    public abstract ColorStateList getColorStateList(int id, Resources.Theme theme);

    public abstract float getDimension(int id);

    public abstract int getDimensionPixelOffset(int id);

    public abstract int getDimensionPixelSize(int id);

    public abstract Drawable getDrawable(int id);

    public abstract Drawable getDrawable(int id, Resources.Theme theme);
}
