// Route handler of the "panelAction" route: runs the panel module's action named by the "action" extra.
package com.tuya.smart.panel.base;

import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * "initFresco" (sent by SmartAppInitializer at the start) starts the image pipeline that the screens' drawee
 * views need, on Java heap buffers. Other actions are not handled here yet.
 */
public class PanelActionApp extends com.tuya.smart.common.light.RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        String action = extraParams == null ? null : extraParams.getString("action");
        if ("initFresco".equals(action) && !Fresco.hasBeenInitialized()) {
            Context app = context.getApplicationContext();
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        }
    }
}
