/*
 * Presenter that asks its model for a device list and shows it: refreshDevices starts the query,
 * and the reply arrives as message 201 on the presenter's handler, whose Result holds the list
 * passed to the view.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.message.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.message.base.view.INodisturbDeviceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class NoDisturbPresenter extends BasePresenter {
    public Context context;
    public INodisturbDeviceView view;
    public INoDisturbModel model;

    public NoDisturbPresenter(Context context, INodisturbDeviceView view) {
        this.context = context;
        this.view = view;
        model = new NoDisturbModel(context, mHandler);
    }

    public void returnSelectedDevices(Set<String> selectedDevIds) {
        Intent intent = new Intent();
        // The set is stored as a Serializable extra, so the caller must pass a serializable Set
        // such as a HashSet; context must be an Activity for the result to be set, and the
        // activity is not finished here.
        intent.putExtra("extra_selected_device", (Serializable) selectedDevIds);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                Result result1 = (Result) msg.obj;
                ArrayList infoBeans1 = (ArrayList) result1.getObj();
                view.refreshDeviceList(infoBeans1);
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }

    public void refreshDevices() {
        model.queryDndDeviceList();
    }
}
