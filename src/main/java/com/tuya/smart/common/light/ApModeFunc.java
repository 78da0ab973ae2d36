/*
 * Camera settings entry for AP mode. It reuses the item list that BaseCameraFunc2 builds for the
 * camera type given at construction and supplies only its own title resource.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.List;

/**
 * "ap配网"功能
 */
public class ApModeFunc extends BaseCameraFunc2 {

    public ApModeFunc(int cameraType) {
        super(cameraType);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        return super.buildItems(context);
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_ap_mode;
    }

}
