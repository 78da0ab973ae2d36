/*
 * A switch row for picture flip that talks to the camera through deviceManager. Its id is the
 * FRAME_DIRECTION action name. The row is supported only when a manager exists and pbqpdpb returns
 * true. When built, the switch shows the value from ddppdbq.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class PictureFlipItem extends AbstractCameraFunc {

    public PictureFlipItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.pbqpdpb();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // deviceManager is used without a null check, so build only after isSupported has returned
        // true.
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()),
                NormaItem.LOCATE.MIDDLE, deviceManager.ddppdbq()));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean values, Handler handler) {
        // Only SWITCH operations reach qbqqdqq; other types and the handler are ignored.
        if (operateType == ICameraFunc.OPERATE_TYPE.SWITCH) {
            deviceManager.qbqqdqq(values);
        }
    }

}
