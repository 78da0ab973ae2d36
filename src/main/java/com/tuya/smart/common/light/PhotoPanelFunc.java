/*
 * Control bar button that supplies its title and icon resources. A click ignores the item id and
 * posts to the given handler, which does the work.
 */
package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button that opens the camera's local album (message 91300). */
public class PhotoPanelFunc extends BaseControlFunc {

    @Override
    public int getTitleRes() {
        return R.string.camera_panel_photos;
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_photo_selector;
    }

    @Override
    public void onClick(String itemId, Handler handler) {
        handler.sendEmptyMessage(91300);
    }
}
