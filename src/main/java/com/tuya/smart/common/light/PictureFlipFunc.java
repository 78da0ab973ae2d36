/*
 * Describes the picture-flip option of a camera settings panel. It reports support through the
 * device manager and builds one normal display item whose state comes from
 * deviceManager.ddppdbq(). Switch toggles go back to deviceManager.qbqqdqq().
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class PictureFlipFunc extends BaseCameraFunc {
    public PictureFlipFunc(ITuyaMqttCameraDeviceManager operator) {
        super(operator);
    }

    @Override
    public boolean isSupported() {
        // Unsupported when no device manager was supplied; otherwise the manager's pbqpdpb()
        // result decides.
        return null != deviceManager && deviceManager.pbqpdpb();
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
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The item uses getId() as its id and the localized title, and is placed at the MIDDLE
        // location.
        items.add(PanelItemFactory
                .createNormalItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, deviceManager.ddppdbq()));
        return items;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean swichStatus, Handler handler) {
        // Only SWITCH operations act; any other type is ignored, as are itemId and handler.
        if (operateType == ICameraFunc.OPERATE_TYPE.SWITCH) {
            deviceManager.qbqqdqq(swichStatus);
        }
    }
}
