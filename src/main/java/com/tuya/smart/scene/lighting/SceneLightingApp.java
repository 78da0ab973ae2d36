/*
 * Handles route requests by path, and only addLightingScene does anything; the bundle and
 * requestCode are not used. For that path it caches an empty LightSmartSceneBean in the shared
 * LightSceneRepository. It then passes a blank Intent to the SceneLightingService registered with
 * ServiceLocator3.
 */
package com.tuya.smart.scene.lighting;

import com.tuya.smart.common.light.ServiceLocator3;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.LightSceneRepository;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.scene.lighting.api.SceneLightingService;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;

/**
 * 路由跳转入口
 */
public class SceneLightingApp extends RouteHandler {

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // A null or empty path returns here, which also keeps a null string out of the switch,
        // where it would throw.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        switch (path) {
            case "addLightingScene":
            	SceneLightingService sceneLightingService = (SceneLightingService) ServiceLocator3.getService(SceneLightingService.class.getName());
            	Intent intent = new Intent();
            	
            	// The blank bean is cached before the service is called, and it is cached even
            	// when no service is registered.
            	LightSceneRepository.getInstance().cacheScene(new LightSmartSceneBean());
            	
            	if (sceneLightingService != null) {
            		sceneLightingService.handleSceneIntent(context, intent);
            	}
            	break;
            default:
                break;
        }
    }
}
