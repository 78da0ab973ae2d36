/*
 * Presenter that connects a device-sort view with three models (sorting, dashboard details,
 * weather), each built on the presenter's own handler so their results come back as messages to
 * handleMessage. handleMessage maps each message code to a view update, an event-bus post of the
 * parsed list, or both. The presenter registers itself on the Tuya event bus in its constructor,
 * and onDestroy unregisters it and tears down all three models before the base cleanup, so
 * onDestroy must be called to end the registration.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.UnitBean;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.event.UpdateEvent;
import com.tuya.smart.dashboard.model.IGetDeviceDetailsModel;
import com.tuya.smart.dashboard.view.IDeviceInfoSortView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

/**
 * @function 设备排列的Presenter实现
 */
public class DeviceInfoSortPresenter extends BasePresenter implements UpdateEvent {

    public IDeviceInfoSortView view;

    public DeviceSortModel listManager;

    public IGetDeviceDetailsModel detailsModel;
    public WeatherModel weatherLoader;

    public DeviceInfoSortPresenter(Context context, IDeviceInfoSortView view) {
        listManager = new DeviceSortModel(context, this.mHandler);
        detailsModel = new DashboardModel(context, this.mHandler);
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        weatherLoader = new WeatherModel(context, this.mHandler);
    }

    public void loadDetails(long homeId, int dataPointId, JSONObject data) {
        detailsModel.getDashboardList(homeId, dataPointId, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes handled in this switch return true; any other code returns whatever the base
        // presenter's handler returns.
        boolean returnValue = true;
        switch (msg.what) {
            case 1://这里更新布局
                view.updateWeatherView((WeatherBean) ((Result) msg.obj).getObj());
                break;
            case 201://初始化布局
                view.updateData(new ArrayList<DashBoardBean>());
                break;
            case 101://加载刷新
                try {
                    // The result object is turned into a string and re-parsed as a list of
                    // DashBoardBean; a parse or cast failure is only printed, so the view keeps
                    // its previous data and nothing is posted.
                    ArrayList<DashBoardBean> list = (ArrayList<DashBoardBean>) JSON.parseArray(((Result) msg.obj).getObj().toString(), DashBoardBean.class);
                    view.updateData(list);
                    TuyaSdk.getEventBus().post(new DashBoardBeanList(1003, list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same parsing as code 101, but the list is only broadcast under code 1003 and the
            // view is not updated.
            case 1500:
                try {
                    ArrayList<DashBoardBean> list = (ArrayList<DashBoardBean>) JSON.parseArray(((Result) msg.obj).getObj().toString(), DashBoardBean.class);
                    TuyaSdk.getEventBus().post(new DashBoardBeanList(1003, list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 302://data异常
                view.resultError();
                break;
            case 301://设备单位选单分发
                view.showUnitSelect((UnitBean) ((Result) msg.obj).getObj());
                break;
            // Codes 2 and 1501 are consumed with no action, which keeps them away from the base
            // handler.
            case 2:
            case 1501:
                break;
            default:
                returnValue = super.handleMessage(msg);
                break;
        }
        return returnValue;
    }

    @Override
    public void onEventMainThread(DashBoardBeanList event) {

    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        listManager.onDestroy();
        detailsModel.onDestroy();
        weatherLoader.onDestroy();
        super.onDestroy();
    }

    public void loadDeviceDetail(String devId) {
        detailsModel.getUnitList(devId);
    }

    public void updateDashboardList(ArrayList<DashBoardBean> dataListCopy) {
        listManager.sortDevices(dataListCopy);
    }

    public void loadWeather(double latitudeNow, double longitudeNow) {
        weatherLoader.queryWeather(latitudeNow, longitudeNow);
    }
}
