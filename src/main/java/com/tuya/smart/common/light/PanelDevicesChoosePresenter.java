/*
 * Drives a device-choosing screen. The constructor builds a PanelDeviceModel from the intent's
 * device id and previously selected ids and hands it the presenter's handler. refreshData asks the
 * model to load, and the model's replies arrive in handleMessage. That method sorts the devices
 * and passes rooms and devices to the view, or passes the error. onDestroy releases the model
 * before the base presenter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.control.view.IPanelDevicesChooseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PanelDevicesChoosePresenter extends BasePresenter {
    public PanelDeviceModel model;
    public IPanelDevicesChooseView view;

    public PanelDevicesChoosePresenter(Context context, IPanelDevicesChooseView view, Intent intent) {
        this.view = view;
        this.model = new PanelDeviceModel(context, intent.getStringExtra("devId"), this.mHandler);
        // The extra key is spelled "seletedDevIds", so the sender must use exactly that spelling.
        this.model.setSelectedDevIds((ArrayList) intent.getSerializableExtra("seletedDevIds"));
    }

    public void refreshData() {
        this.model.loadData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // Message 1001 carries a Result whose object is a Map holding "rooms" and
                // "devices" lists.
                Map result = (Map) ((Result) msg.obj).getObj();
                List roomBeens = (List) result.get("rooms");
                List<PanelDeviceBean> deviceBeans = (List) result.get("devices");
                // newest devices first
                Collections.sort(deviceBeans, new Comparator<PanelDeviceBean>() {
                    @Override
                    public int compare(PanelDeviceBean t, PanelDeviceBean t1) {
                        // This orders by getTime descending: if t is 100 and t1 is 200, the result
                        // is 100, so t sorts after t1.
                        return (int) (t1.getTime() - t.getTime());
                    }
                });
                this.view.updateData(roomBeens, deviceBeans);
                break;
            case 1002:
                // Message 1002 is the load failure, and its error goes straight to the view.
                this.view.getDataFail(((Result) msg.obj).error);
                break;
        }
        // Every message, handled here or not, is still passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        this.model.onDestroy();
        super.onDestroy();
    }
}
