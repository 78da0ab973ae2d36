package com.tuya.smart.scene.api;

import android.content.Context;
import android.view.View;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * FunctionManagerServiceImpl reuses one popup for as long as the same context is passed.
 */
public abstract class FunctionManagerService extends BaseFragment2 {
    /**
     * Shows the light function popup for the given view.
     */
    public abstract void attachView(Context context, View addCustomView);
}
