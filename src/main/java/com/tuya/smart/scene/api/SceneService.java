package com.tuya.smart.scene.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service that puts a scene header on the home device list and refreshes or releases it.
 */
public abstract class SceneService extends BaseFragment2 {

    public abstract View createHeadView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean attach);

    public abstract void refresh(Activity activity);

    public abstract void release(Activity activity);
}
