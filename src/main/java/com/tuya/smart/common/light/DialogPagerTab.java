/*
 * Dialog title holder that shows a PagerTab bound to a ViewPager. Each constructor inflates one of
 * two title layouts through WeakContextViewHolder and stores the pager. It then binds the tab in
 * the inflated view to the pager, either plainly, with a typeface, or after setting the selected
 * text colour.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.component.dialog.R;
import com.tuya.smart.uispecs.component.tab.PagerTab;

public class DialogPagerTab extends WeakContextViewHolder {

    public ViewPager viewPager;

    public DialogPagerTab(Context context, ViewPager viewPager, int layoutId, boolean isWhiteTheme) {
        // The layout comes from isWhiteTheme: true picks the colorful variant, false the plain
        // one.
        super(context, isWhiteTheme ? R.layout.uispecs_layout_family_dialog_title_pagertab_colorful : R.layout.uispecs_layout_family_dialog_title_pagertab);
        this.viewPager = viewPager;
        attachViewPager();
    }

    public DialogPagerTab(Context context, ViewPager viewPager, int layoutId, boolean isWhiteTheme, Typeface typeface) {
        super(context, isWhiteTheme ? R.layout.uispecs_layout_family_dialog_title_pagertab_colorful : R.layout.uispecs_layout_family_dialog_title_pagertab);
        this.viewPager = viewPager;
        attachViewPager(typeface);
    }

    public DialogPagerTab(Context context, ViewPager viewPager, int layoutId, boolean isWhiteTheme, int selectTextColor) {
        super(context, isWhiteTheme ? R.layout.uispecs_layout_family_dialog_title_pagertab_colorful : R.layout.uispecs_layout_family_dialog_title_pagertab);
        this.viewPager = viewPager;
        // viewPager must be assigned before this call, since applySelectColor binds the tab to it.
        applySelectColor(selectTextColor);
    }

    public final void attachViewPager(Typeface typeface) {
        // view is the layout inflated by the superclass, and it must contain R.id.pagertab for the
        // tab lookup to succeed.
        PagerTab pagerTab = (PagerTab) view.findViewById(R.id.pagertab);
        pagerTab.setViewPager(viewPager, typeface);
    }


    public final void attachViewPager() {
        PagerTab pagerTab = (PagerTab) view.findViewById(R.id.pagertab);
        pagerTab.setViewPager(viewPager);
    }

    public final void applySelectColor(int selectColor) {
        PagerTab pagerTab = (PagerTab) view.findViewById(R.id.pagertab);
        pagerTab.setSelectTextColor(getColor(selectColor));
        pagerTab.setViewPager(viewPager);
    }
}
