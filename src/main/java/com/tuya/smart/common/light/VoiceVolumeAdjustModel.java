// Model of the camera's device sound screen (CameraVoiceVolumeAdjustActivity): the volume slider of FuncVolumeAdjust;
// a volume let go is set on the camera, whose volume report (VOICE_VOLUME_SETTING) comes back as result 1001.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.List;

public class VoiceVolumeAdjustModel extends BaseCameraModel {

    public final FuncVolumeAdjust volumeFunc;

    public VoiceVolumeAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        volumeFunc = new FuncVolumeAdjust(deviceManager);
    }

    public List<IDisplayableItem> getDisplayItems() {
        return volumeFunc.buildItems(mContext);
    }

    public void setVolume(int volume) {
        deviceManager.setDeviceVolume(volume);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (model.getAction() == CameraNotifyModel.ACTION.VOICE_VOLUME_SETTING && devId.equals(model.getDevId())) {
            resultSuccess(1001, model.getData());
        }
    }
}
