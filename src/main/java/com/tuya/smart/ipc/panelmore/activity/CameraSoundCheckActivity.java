// Sound-detection screen of a camera (C11): the rows of SoundCheckPresenter (detection switch, sensitivity while
// detection is on); a tapped switch row switches detection, a tapped sensitivity row picks that sensitivity.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.common.light.SoundCheckPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraSoundCheckActivity extends CameraSettingListActivity {

    public SoundCheckPresenter presenter;

    public static Intent getGotoSoundCheckActivityIntent(String devId, Context context) {
        return intentFor(context, CameraSoundCheckActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new SoundCheckPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sound_detected_switch_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        for (IDisplayableItem item : items) {
            if (id.equals(item.getId()) && item instanceof SwitchItem) {
                presenter.switchSound(id, checked);
                return;
            }
        }
        presenter.checkSound(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
