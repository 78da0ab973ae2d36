/*
 * Fluent holder of display values for one list item: setters store a value and return the builder
 * for chaining, and getters hand the values to whatever renders the item. The resource-id setters
 * resolve through the stored context, so that context must be non-null before setIconRes or
 * setTitleRes is called.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class ItemStyleBuilder {

    public Context context;
    public Drawable backgroundDrawable;
    public Drawable iconDrawable;
    public String title;
    public int gravity;
    public int textColor;
    public ColorStateList textColorStateList;
    public Typeface typeface;
    /**
     * Width and height default to WRAP_CONTENT and padding to 0; gravity and textColor stay 0 and
     * the object fields stay null until set.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int padding = 0;

    public ItemStyleBuilder(Context context) {
        this.context = context;
    }

    public ItemStyleBuilder setIconRes(@DrawableRes int id) {
        // ContextCompat resolves the drawable against the context's theme; an id that is not a
        // drawable resource makes the lookup throw.
        return setIconDrawable(ContextCompat.getDrawable(context, id));
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public int getTextColor() {
        return textColor;
    }

    public ColorStateList getTextColorStateList() {
        return textColorStateList;
    }

    public int getWidth() {
        return width;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * Replaces any icon set earlier with a solid ColorDrawable, so among setIconColor,
     * setIconDrawable and setIconRes the last call wins.
     */
    public ItemStyleBuilder setIconColor(@ColorInt int color) {
        iconDrawable = new ColorDrawable(color);
        return this;
    }

    /**
     * The color is stored as a single-state ColorStateList, read back through
     * getTextColorStateList.
     */
    public ItemStyleBuilder setTextColor(@ColorInt int textColor) {
        textColorStateList = ColorStateList.valueOf(textColor);
        return this;
    }

    public ItemStyleBuilder setTitleRes(int id) {
        // Resolves the string immediately, so a later locale change does not alter a title that is
        // already set.
        return setTitle(context.getString(id));
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public ItemStyleBuilder setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
        return this;
    }

    public ItemStyleBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public ItemStyleBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public ItemStyleBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

}
