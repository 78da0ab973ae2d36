package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panelmore.R;

/** Settings row that removes the camera; a tap asks before removing it. */
public class NetworkDiagnosisItem extends BaseCameraFunc2 {

    public NetworkDiagnosisItem(int id) {
        super(id);
    }

    @Override
    public int getTitleResId() {
        return R.string.cancel_connect;
    }
}
