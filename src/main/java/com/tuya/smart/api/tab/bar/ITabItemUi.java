package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The view of one bottom-bar tab: a title and an icon, each with a normal and a selected look
 * (the selected look shows while the content view is selected).
 */
public interface ITabItemUi {
    void setTitle(String title);

    void setTitle(int titleRes);

    void setTitleColor(int normalColor, int selectedColor);

    /** A drawable that already holds both states. */
    void setIconDrawable(Drawable drawable);

    void setIconDrawable(int normalRes, int selectedRes);

    /** Tints the icon with normalColor, or selectedColor while selected. */
    void setIconColorFilter(int normalColor, int selectedColor);

    View getContentView();
}
