package com.tuya.smart.scene.precondition.api;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.precondition.activity.EffectivePeriodActivity;

/**
 * The effective-period service of the scene editor: opens EffectivePeriodActivity with the
 * editor's extras (scene id, or a precondition as JSON).
 */
public class PreconditionServiceImpl extends PreconditionService {

    @Override
    public void openPreconditionPage(Activity activity, Intent intent, int requestCode) {
        Intent open = intent == null ? new Intent() : new Intent(intent);
        open.setClass(activity, EffectivePeriodActivity.class);
        activity.startActivityForResult(open, requestCode);
    }
}
