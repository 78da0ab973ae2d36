/*
 * Opens LightingSceneCreateActivity by retargeting the caller's Intent. How it starts depends on
 * whether the context is an Activity.
 */
package com.tuya.smart.scene.lighting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity;
import com.tuya.smart.scene.lighting.api.SceneLightingService;

public class SceneLightingServiceImpl extends SceneLightingService {
	@Override
	public void handleSceneIntent(final Context context, final Intent intent) {
		intent.setClass(context, LightingSceneCreateActivity.class);
    	
		// A non-Activity context has no task to join, so the start needs NEW_TASK. setFlags
		// replaces any flags already on the intent.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			ActivityNavigator.startActivity((Activity) context, intent, 0, false);
		}
	}
}
