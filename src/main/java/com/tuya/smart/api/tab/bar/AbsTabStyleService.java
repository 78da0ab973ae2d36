package com.tuya.smart.api.tab.bar;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service that styles the main screen's tabs: its own nav bar and tab views, or a style
 * name ("icon_style" = icons only) for the built-in ones. Null results mean "use the built-in".
 */
public abstract class AbsTabStyleService extends BaseFragment2 {

    public abstract INavBar createNavBar();

    public abstract ITabItemUi createTabItemUi(Context context);

    /** Same as createTabItemUi. */
    public abstract ITabItemUi getTabItemUi(Context context);

    public abstract String getTabStyle();
}
