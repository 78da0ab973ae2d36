package com.tuya.smart.homepage.trigger.api.listener;

import android.app.Activity;

/** Told when the bottom tab that owns the listener is entered or left. */
public interface ITabChangedListener {
    void onTabEnter(Activity activity);

    void onTabLeave(Activity activity);
}
