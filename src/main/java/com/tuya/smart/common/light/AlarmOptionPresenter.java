/*
 * Abstract presenter contract for an alarm option screen: subclasses wire the toolbar and list
 * adapter, load data, react to a click on a view with an int index, and accept string data
 * updates.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

public abstract class AlarmOptionPresenter extends BasePresenter {
    public AlarmOptionPresenter(Activity activity) {
    }

    public abstract void onViewClicked(View view, int i);

    public abstract void setupToolbar(Toolbar toolbar);

    public abstract void setupAdapter(AlarmOptionAdapter alarmOptionAdapter);

    public abstract void onDataUpdated(String str);

    public abstract void loadData();
}
