/*
 * Shows a light function popup for a given view, keeping one popup per context. The two-argument
 * call passes a null click listener. The three-argument call builds a new popup when the context
 * is null, differs from the last one, or no popup exists, then shows it in the few-items style.
 */
package com.tuya.smart.scene;

import android.content.Context;
import android.view.View;

import com.tuya.smart.common.light.LightFuncPopup;
import com.tuya.smart.scene.api.FunctionManagerService;
import com.tuya.smart.scene.logs.bean.LightStyle;

/**
 * @see com.tuya.smart.scene.api.FunctionManagerService
 */
public class FunctionManagerServiceImpl extends FunctionManagerService {

    public LightFuncPopup lightSceneHelper;

    public Context lastContext;

    @Override
    public void attachView(final Context context, final View addCustomView) {
        attachView(context, addCustomView, null);
    }

    public void attachView(final Context context, final View addCustomView, final View.OnClickListener clickListener) {
        // Reuse the existing popup while the context stays the same
        if (context != null && context == lastContext && lightSceneHelper != null) {
            lightSceneHelper.show(addCustomView, LightStyle.TYPE_FEW);
            return;
        }
        // When the popup is reused, the listener given in this call is not applied; the one from
        // when the popup was built stays.
        lastContext = context;
        lightSceneHelper = new LightFuncPopup(context, clickListener);
        lightSceneHelper.show(addCustomView, LightStyle.TYPE_FEW);
    }

}
