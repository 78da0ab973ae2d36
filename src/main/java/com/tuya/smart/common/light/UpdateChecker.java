// Tells the user the app must be updated to open a device (its panel needs a newer app or gateway
// version): used by the panel-opening chain.
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.panelcaller.R;

public final class UpdateChecker {

    private final Activity activity;

    private UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public static UpdateChecker create(Activity activity) {
        return new UpdateChecker(activity);
    }

    /** Shows the "update the app" tip; does nothing without a live activity. */
    public void checkForUpdate() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtil5.showToast(activity, R.string.ty_app_upgrade_tips);
    }
}
