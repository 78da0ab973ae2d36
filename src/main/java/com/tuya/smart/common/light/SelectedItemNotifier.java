/*
 * A Runnable that, when run, hands the LoopView's selected item to its onItemSelectedListener.
 */
package com.tuya.smart.common.light;

import com.weigan.loopview.LoopView;

/**
 * notify wheel that an item has been selected
 */
public final class SelectedItemNotifier implements Runnable {
    public final LoopView loopView;

    public SelectedItemNotifier(LoopView LoopView) {
        this.loopView = LoopView;
    }

    @Override
    public final void run() {
        // The selected item is read when run executes, not when the notifier is built; a null
        // listener at that moment throws NullPointerException.
        LoopView loopview = loopView;
        loopview.onItemSelectedListener.onItemSelected(loopview.getSelectedItem());
    }
}
