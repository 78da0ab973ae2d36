package com.tuya.smart.tab.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom-bar tab view that shows only the icon (tab style "icon_style"); the title is kept as the
 * content description.
 */
public class IconTabItemView extends MixedTabItemView {

    public IconTabItemView(Context context) {
        super(context);
        titleView.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.width = dp(32);
        lp.height = dp(32);
        iconView.setLayoutParams(lp);
    }
}
