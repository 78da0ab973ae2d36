// Route handler of the panel module: "panelAction" runs the action named by the "action" extra, "panel_rn" opens
// the React Native device panel, as does a camera's "rn_camera_panel" (its extras say needCamera); "dev_base_info"
// opens a device's info screen (the camera settings' info row), "group" the device choice of the group in
// "extra_group_id" (the "manage" answer to a group without usable devices).
package com.tuya.smart.panel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;

/**
 * Action "initFresco" (sent by SmartAppInitializer at the start) starts the image pipeline that the screens'
 * drawee views need, on Java heap buffers and with the Java transcoder that each res:/// or downloaded image passes
 * through (the build holds no native one); "gotoPanelMore" opens the panel "more" screen of the extras' device or
 * group; other actions are not handled here yet. "panel_rn" starts
 * BasePanelReactActivity with the route's extras.
 */
public class PanelApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("panel_rn".equals(url) || "rn_camera_panel".equals(url) || "dev_base_info".equals(url)
                || "group".equals(url)) {
            Intent intent = new Intent(context, "dev_base_info".equals(url) ? DevBaseInfoActivity.class
                    : "group".equals(url) ? GroupDeviceListActivity.class : BasePanelReactActivity.class);
            if (extraParams != null) {
                intent.putExtras(extraParams);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        String action = extraParams == null ? null : extraParams.getString("action");
        if ("initFresco".equals(action) && !Fresco.hasBeenInitialized()) {
            Context app = context.getApplicationContext();
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        } else if ("gotoPanelMore".equals(action)) {
            PanelMoreActivity.gotPanelMoreActivity(context, extraParams.getInt("extra_panel_more_type"),
                    extraParams.getString("extra_panel_dev_id"), extraParams.getString("extra_panel_name"),
                    extraParams.getLong("extra_panel_group_id", -1L));
        }
    }
}
