// Presenter of the camera's device sound screen: shows VoiceVolumeAdjustModel's rows; a volume set shows loading
// until the camera reports its volume (1001), then the rows are redrawn.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.view.IBaseListView;

public class CameraVoiceVolumePresenter extends BaseHandlerPresenter {

    public VoiceVolumeAdjustModel model;
    public IBaseListView view;

    public CameraVoiceVolumePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        model = new VoiceVolumeAdjustModel(context, devId, mHandler);
        registerModel(model);
        view.updateSettingList(model.getDisplayItems());
    }

    public void setVolume(int volume) {
        view.showLoading();
        model.setVolume(volume);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1001) {
            view.hideLoading();
            view.updateSettingList(model.getDisplayItems());
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
