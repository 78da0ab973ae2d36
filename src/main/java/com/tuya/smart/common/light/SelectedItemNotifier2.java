/*
 * Runnable that, when run, passes the LoopView's current selected item to its
 * onItemSelectedListener, so posting it delivers the selection callback later.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homearmed.base.widget.loopview.LoopView;

public final class SelectedItemNotifier2 implements Runnable {
    public final LoopView loopView;

    public SelectedItemNotifier2(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        this.loopView.onItemSelectedListener.onItemSelected(this.loopView.getSelectedItem());
    }
}
