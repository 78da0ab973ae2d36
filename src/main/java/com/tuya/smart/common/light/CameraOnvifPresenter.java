/*
 * Presents a camera device's ONVIF settings as a list of function objects. The constructor
 * registers three of them. getDisplayItems asks each supported one for its rows, and operate
 * routes a user action to every function whose id matches the key. Both results and ONVIF
 * notifications reach the UI through the mHandler passed to the base class.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifModel;

import java.util.ArrayList;
import java.util.List;

public class CameraOnvifPresenter extends BaseCameraModel implements ICameraOnvifModel {

    /**
     * The order of this list sets the order of rows built by collectDisplayItems.
     */
    public List<ICameraFunc> funcs = new ArrayList<>();

    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public CameraOnvifPresenter(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        registerFuncs();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msg) {
        super.onEventMainThread(msg);

        // An ON_VIF notification only posts message 1 to the handler, after the base class has
        // handled the event.
        if(msg.getAction() == CameraNotifyModel.ACTION.ON_VIF) {
            mHandler.sendEmptyMessage(1);
        }
    }

    public final void registerFuncs() {
        funcs.add(new OnvifSwitchFunction(deviceManager));
        funcs.add(new ScreenRotateFunc(0, deviceManager));
        funcs.add(new OnvifChangePwdItem(1411, deviceManager));
    }
    @Override
    public void operate(String key, ICameraFunc.OPERATE_TYPE operateType, boolean param) {
        // There is no early exit. If several functions share the key, each is called in list
        // order, and an unknown key does nothing.
        for(ICameraFunc func : funcs) {
            if(func.getId().equals(key)) {
                func.onOperate(key, operateType, param, mHandler);
            }
        }
    }


    @Override
    public List<IDisplayableItem> getDisplayItems() {
        return collectDisplayItems();
    }

    public final List<IDisplayableItem> collectDisplayItems() {
        // The same list instance is cleared and refilled on each call, so a list returned earlier
        // changes with it.
        displayItems.clear();
        for(ICameraFunc func : funcs) {
            if(func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
        return displayItems;
    }
}
