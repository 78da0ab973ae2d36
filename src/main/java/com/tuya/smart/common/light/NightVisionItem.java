/*
 * Supplies the night vision mode entry for the camera settings list. Support and the current mode
 * both come from the device manager. buildItems makes one button row whose id is getId and whose
 * value is the mode label. A click on that row posts an empty message with the code given to the
 * constructor to the caller's Handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class NightVisionItem extends AbstractCameraFunc {

    /**
     * Message code sent to the handler on click, fixed at construction.
     */
    public int messageWhat;

    public NightVisionItem(ITuyaMqttCameraDeviceManager deviceManager, int what) {
        super(deviceManager);
        this.messageWhat = what;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isNightVisionModeSupported();
    }

    public Object getMode() {
        return deviceManager.getNightVisionMode();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.NIGHT_VISION_MODE.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_nightvision_mode;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context ctx) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildButtonMessageItem(getId()
                , ctx.getString(getTitleResId())
                , getModeLabel(ctx)
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    public String getModeLabel(Context context) {
        String label = "None";
        // String.valueOf turns a null mode into "null", which matches no mode and leaves the
        // unlocalized literal "None", as does any value other than the AUTO, IR or COLOR dp
        // values.
        String mode = String.valueOf(getMode());
        if (NightVisionMode.AUTO.getDpValue().equals(mode)) {
            label = context.getString(R.string.ipc_settings_nightvision_auto);
        } else if (NightVisionMode.IR.getDpValue().equals(mode)) {
            label = context.getString(R.string.ipc_settings_nightvision_ir);
        } else if (NightVisionMode.COLOR.getDpValue().equals(mode)) {
            label = context.getString(R.string.ipc_settings_nightvision_color);
        }
        return label;
    }

    @Override
    public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        // Other operation types are ignored, and itemID and isChecked are not read.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(messageWhat);
        }
    }
}
