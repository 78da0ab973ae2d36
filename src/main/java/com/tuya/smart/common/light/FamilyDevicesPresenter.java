/*
 * Connects a family device list screen to FamilyDeviceModel. loadFamilyDevices and saveDevices
 * start model work. The model reports back through the presenter's mHandler, and handleMessage
 * passes each outcome to the view. The model is built in the constructor with that handler, so its
 * messages arrive on the handler's thread.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;
import com.tuya.smart.familydevices.model.IFamilyDeviceModel;
import com.tuya.smart.familydevices.view.IFamilyDevicesView;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyDevicesPresenter extends BasePresenter {

    public IFamilyDeviceModel model;
    public IFamilyDevicesView view;


    public FamilyDevicesPresenter(Context context, IFamilyDevicesView homeDevicesView) {
        super(context);
        this.view = homeDevicesView;
        model = new FamilyDeviceModel(context, mHandler);
    }

    public void loadFamilyDevices(long homeId){
        model.loadDevices(homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 获取设备列表成功
            case 2:
                // Cases 2 and 4 expect msg.obj to be a Result. The success case passes result.obj
                // to the view as an unchecked raw List.
                Result result = (Result) msg.obj;
                view.getFamilyDevices((List) result.obj);
                break;

            // 获取设备列表失败
            case 1:
                view.getFamilyDevicesFail();
                break;
            // 设备排序成功
            case 3:
                view.updateFamilyDevicesListSuccess();
                break;
            // 设备排序失败
            case 4:
                Result errorResult = (Result) msg.obj;
                view.updateFamilyDevicesListFail(errorResult.errorCode, errorResult.error);
                break;
        }
        // Any other what value goes only to the base class, which also sees the four handled ones.
        return super.handleMessage(msg);
    }

    public void saveDevices(List<DeviceRoomBean> deviceBeans) {
        // The output keeps the input order, which is the order sent to sortDevices. An empty input
        // sends an empty list, and a null input throws NullPointerException in the loop.
        List<DeviceAndGroupInHomeBean> list = new ArrayList<>();
        for (DeviceRoomBean deviceBean : deviceBeans) {
            DeviceAndGroupInHomeBean bean = new DeviceAndGroupInHomeBean();
            // Only type and id are copied, into bizType and bizId.
            bean.setBizType(deviceBean.getType());
            bean.setBizId(deviceBean.getId());
            list.add(bean);
        }
        model.sortDevices(list);
    }
}
