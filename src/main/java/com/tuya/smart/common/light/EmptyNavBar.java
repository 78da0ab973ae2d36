/*
 * Lays the tab views out in a horizontal row and marks one as selected. attach must run before
 * setTabs for the views to show: without a bar, setTabs only records them, and a later attach
 * makes an empty bar. Each tab's own click handler reads the current listener at tap time, so
 * setOnTabClickListener may come before or after setTabs. Scroll offsets are ignored.
 */
package com.tuya.smart.common.light;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.appshell.config.TabConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in nav bar used when no AbsTabStyleService gives one: an unstyled horizontal row of the
 * tab views with equal widths; the selected tab view is marked selected.
 */
public class EmptyNavBar implements INavBar {

    private LinearLayout bar;
    private final List<View> tabViews = new ArrayList<>();
    private View.OnClickListener clickListener;

    @Override
    public void attach(FragmentActivity activity, ViewGroup container) {
        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        if (container != null) {
            container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setTabs(List<View> views, List<TabConfig> tabConfigs) {
        tabViews.clear();
        if (bar != null) {
            bar.removeAllViews();
        }
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                // Null entries are skipped, so selectTab indices count only the non-null views:
                // for [a, null, b], index 1 selects b.
                continue;
            }
            // addView throws if the view still has a parent, so it is detached from any earlier
            // container first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            tabViews.add(view);
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
            if (bar != null) {
                // Width 0 with weight 1 gives every tab an equal share of the row.
                bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    @Override
    public void setOnTabClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void selectTab(int index, boolean smoothScroll) {
        for (int i = 0; i < tabViews.size(); i++) {
            // An index outside the list, such as -1, leaves every tab unselected.
            tabViews.get(i).setSelected(i == index);
        }
    }

    @Override
    public void onPageChanged(int index) {
        selectTab(index, false);
    }

    @Override
    public void onTabScrolled(int index, int offset) {
    }
}
