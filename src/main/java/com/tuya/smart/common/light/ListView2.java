/*
 * Base list adapter for home items that holds the inflater and a presenter shared with subclasses.
 * setPresenter2 has to run before any long click, because the listener forwards the pressed view's
 * tag to presenter.onItemClick.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class ListView2 extends BaseListAdapter<List<IHomeUIItem>> {

    public LayoutInflater inflater;
    public HomeListPresenter presenter;

    public ListView2(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
    }

    public View.OnLongClickListener longClickListener = v -> {
        // Each item view must carry a HomeItemUIBean tag; returning false leaves the long click
        // unconsumed.
        HomeItemUIBean homeItemControlBean = (HomeItemUIBean) v.getTag();
        presenter.onItemClick(homeItemControlBean);
        ViewTrackerAgent.onLongClick(v);
        return false;
    };

    public void setPresenter2(BasePresenter presenter) {
        // The cast throws ClassCastException unless a HomeListPresenter is passed.
        this.presenter = (HomeListPresenter) presenter;
    }

    public void detach() {

    }
}
