/*
 * Abstract fragment type whose subclasses must implement handleSceneIntent to act on an Intent
 * with a Context.
 */
package com.tuya.smart.scene.lighting.api;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class SceneLightingService extends BaseFragment2 {
    public abstract void handleSceneIntent(Context context, Intent intent);
}
