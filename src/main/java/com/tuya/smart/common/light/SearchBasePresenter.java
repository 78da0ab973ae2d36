package com.tuya.smart.common.light;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * Base of the device-search presenters: a plain presenter without a context.
 */
public class SearchBasePresenter extends BasePresenter {

    public SearchBasePresenter() {
        super();
    }
}
