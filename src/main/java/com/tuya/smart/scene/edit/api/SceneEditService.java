/*
 * Declares the ways to open the scene editors, each starting from an Activity for a result under
 * the caller's request code. SceneEditServiceImpl in this document picks the editor from an
 * automation flag and from whether the current scene already has an id.
 */
package com.tuya.smart.scene.edit.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service that opens the scene editors (tap-to-run and automation, new or existing).
 */
public abstract class SceneEditService extends BaseFragment2 {

    /**
     * The implementation always passes the automation flag, which opens the new-automation editor
     * unless the current scene is already saved.
     */
    public abstract void createAutoScene(Activity activity, Intent intent, int requestCode);

    public abstract void createManualScene(Activity activity, Intent intent, int requestCode);

    public abstract void openSceneMenuEdit(Activity activity, Bundle bundle, int requestCode);

    public abstract void openSceneEdit(Activity activity, Intent intent, int requestCode);

    public abstract void startSceneEdit(Activity activity, Intent intent, int requestCode);

    public abstract void startSceneEditActivity(Activity activity, Intent intent, int requestCode);

    public abstract void startSmartSceneEditActivity(Activity activity, Intent intent, int requestCode);
}
