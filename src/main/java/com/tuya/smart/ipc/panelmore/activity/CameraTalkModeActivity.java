// Talk-mode screen of a camera (C13): the rows of TalkModePresenter (two-way or one-way talk); a tapped row asks
// the presenter to keep that mode for the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.TalkModePresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraTalkModeActivity extends CameraSettingListActivity {

    public TalkModePresenter presenter;

    public static Intent getGotoTalkModeActivityIntent(Object devId, Context context) {
        return intentFor(context, CameraTalkModeActivity.class, (String) devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new TalkModePresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode_txt);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.requestCheck(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
