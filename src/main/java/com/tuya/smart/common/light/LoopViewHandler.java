/*
 * Runs LoopView actions on the thread whose Looper this handler was created on. Message 1000
 * redraws the view, 2000 continues a fling scroll, and 3000 fires the item-selected callback;
 * other codes are ignored.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Message;

import com.weigan.loopview.LoopView;

public final class LoopViewHandler extends Handler {

    public final LoopView loopView;

    public LoopViewHandler(LoopView loopView) {
        super();
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message message) {
        final int what = message.what;
        if (what == 1000) {
            loopView.invalidate();
        } else if (what == 2000) {
            loopView.smoothScroll(LoopView.ACTION.FLING);
        } else if (what == 3000) {
            loopView.onItemSelected();
        }
    }

}
