package com.tuya.smart.scene.precondition.api;

import android.app.Activity;
import android.content.Intent;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service that opens the effective-period page of an automation.
 */
public abstract class PreconditionService extends BaseFragment2 {

    public abstract void openPreconditionPage(Activity activity, Intent intent, int requestCode);
}
