/*
 * Abstract contract for a tab service: subclasses supply the tab's fragment and indicator view,
 * and may override the empty enter and leave hooks.
 */
package com.tuya.smart.scene.ui.combination;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class CombinationSceneService extends BaseFragment2 {


    public void onTabEnter2(){}

    public abstract Fragment createFragment();

    public void onTabLeave2(){}

    public abstract View getIndicatorView(Context context);

}
