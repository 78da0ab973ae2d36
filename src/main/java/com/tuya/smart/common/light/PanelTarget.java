// Something whose control panel can be opened (a device or a group): its id, the bean loaded for
// that id, loading, and opening the panel.
package com.tuya.smart.common.light;

import android.app.Activity;

public abstract class PanelTarget<K, B> {
    public final K id;
    public B bean;

    protected PanelTarget(K id) {
        this.id = id;
    }

    /** Loads bean for id; false when nothing is known for it. */
    public abstract boolean load();

    /** Opens the panel of the loaded bean; call after load returned true. */
    public abstract void open(Activity activity);

    /** Loads, then opens when loading worked; returns whether the panel was opened. */
    public boolean loadAndOpen(Activity activity) {
        if (!load()) {
            return false;
        }
        open(activity);
        return true;
    }
}
