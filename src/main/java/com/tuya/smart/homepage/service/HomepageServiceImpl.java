package com.tuya.smart.homepage.service;

import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.homepage.api.AbsHomepageService;

/** Homepage service bound to the home list presenter that is showing; refresh calls go to it. */
public class HomepageServiceImpl extends AbsHomepageService {
    private HomeListPresenter presenter;

    /** Binds the presenter that refresh requests reach. */
    public void bindPresenter(HomeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    public void refreshHomeDevices() {
        refresh();
    }

    @Override
    public void onDestroy() {
        presenter = null;
    }
}
