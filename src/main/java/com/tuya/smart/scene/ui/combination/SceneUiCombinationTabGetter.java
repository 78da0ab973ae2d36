/*
 * Connects the tab framework to whichever CombinationSceneService the ServiceLocator returns. Each
 * method looks the service up again rather than caching it. If the service is absent, no view or
 * fragment is returned, and the enter and leave hooks are skipped. The tab view is also withheld
 * when DeviceCapabilities reports no scene support.
 */
package com.tuya.smart.scene.ui.combination;

import com.tuya.smart.common.light.ServiceLocator;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.common.light.DeviceCapabilities;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.scene.R;

public class SceneUiCombinationTabGetter extends BaseTabWidget implements ITabGetter {

    @Override
    public View getTabView(Context context) {
        // A null view here means the tab is not shown on devices without scene support.
        if (!DeviceCapabilities.getInstance(context).isSupportScene()) {
            return null;
        }
        CombinationSceneService combinationSceneService = (CombinationSceneService) ServiceLocator.getInstance().getService(CombinationSceneService.class.getName());
        if (combinationSceneService != null) {
            View view = combinationSceneService.getIndicatorView(context);
            // The content description comes from a string resource. This line assumes
            // getIndicatorView never returns null, which holds for SceneUiCombinationServiceImpl.
            view.setContentDescription(context.getResources().getString(R.string.auto_test_tab_smart));
            return view;
        } else {
            return null;
        }
    }

    @Override
    public Fragment getFragment() {
        // The fragment is created by the service on every call; this class keeps no reference to
        // it.
        CombinationSceneService combinationSceneService = (CombinationSceneService) ServiceLocator.getInstance().getService(CombinationSceneService.class.getName());
        if (combinationSceneService != null) {
            return combinationSceneService.createFragment();
        } else {
            return null;
        }
    }


    @Override
    public void onTabLeave() {
        // The base widget's handling runs first, then the service's leave hook, which in turn
        // reaches the shared fragment.
        super.onTabLeave();
        CombinationSceneService combinationSceneService = (CombinationSceneService) ServiceLocator.getInstance().getService(CombinationSceneService.class.getName());
        if (combinationSceneService != null) {
            combinationSceneService.onTabLeave2();
        }
    }


    @Override
    public void onTabEnter() {
        // As in onTabLeave, the superclass runs first, then onTabEnter2, which only affects a
        // fragment that already exists.
        super.onTabEnter();
        CombinationSceneService combinationSceneService = (CombinationSceneService) ServiceLocator.getInstance().getService(CombinationSceneService.class.getName());
        if (combinationSceneService != null) {
            combinationSceneService.onTabEnter2();
        }
    }
}
