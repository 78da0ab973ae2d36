package com.tuya.smart.common.light;

import android.content.Context;

/**
 * Base of the camera settings presenters of the older screens; the same as BaseCameraPresenter (a handler that
 * receives the messages of the registered models).
 */
public class BaseHandlerPresenter extends BaseCameraPresenter {

    public BaseHandlerPresenter(Context context) {
        super(context);
    }
}
