/*
 * Supplies the load-more layout and its loading, load-failed and load-end views as the first,
 * second and third view ids for ViewVisibilityController.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.tysecurity.business.base.R;

public final class QuickLoadMoreView extends ViewVisibilityController {
    public QuickLoadMoreView() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getFirstViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getSecondViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getThirdViewId() {
        return R.id.load_more_load_end_view;
    }
}
