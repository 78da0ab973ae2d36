// Base of the camera message sound presenter: a presenter whose handler takes the sound model's reports.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public class CameraAudioPresenterBase extends BasePresenter {

    public CameraAudioPresenterBase(Context context) {
        super(context);
    }
}
