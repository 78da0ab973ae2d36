package com.tuya.smart.scene.api;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service of the scene tab: its tab indicator, its fragment, the class name of the screen that
 * runs a scene, and whether the tab is shown.
 */
public abstract class SceneMainService extends BaseFragment2 {

    public abstract View getIndicatorView(Context context);

    public abstract Fragment getFragment();

    public abstract String getActivityClassName();

    public abstract void setTabSelected(boolean selected);

}
