package com.tuya.smart.scene.api;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service of the scene tab: its tab indicator, its fragment, and the screen that runs a scene.
 * Callers use several names for the run screen and the tab state; they all lead to the abstract
 * methods.
 */
public abstract class SceneMainService extends BaseFragment2 {

    public abstract View getIndicatorView(Context context);

    public abstract Fragment getFragment();

    public abstract String getActivityClassName();

    public abstract void setTabSelected(boolean selected);

    /** Class name of the screen that runs a scene. */
    public String getExecuteActivityName() {
        return getActivityClassName();
    }

    /** Same as {@link #getExecuteActivityName()}. */
    public String getExecuteActivityClassName() {
        return getActivityClassName();
    }

    /** Tells the tab whether it is shown. */
    public void setVisible(boolean visible) {
        setTabSelected(visible);
    }
}
