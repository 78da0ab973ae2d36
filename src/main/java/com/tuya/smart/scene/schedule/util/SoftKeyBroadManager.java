/*
 * Detects the soft keyboard opening and closing by watching layout passes of a view and comparing
 * its root view's height with the visible window frame. The constructor registers this object on
 * the view's tree observer, and each layout pass recomputes the covered height. keyboardVisible
 * flips only on a transition, so listeners get one shown or hidden call per change rather than one
 * per layout pass. addListener and removeListener edit the listener list, and notification skips
 * null entries.
 */
package com.tuya.smart.scene.schedule.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyBroadManager implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface SoftKeyboardStateListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }

    public final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    public final View watchedView;
    public boolean keyboardVisible;

    public SoftKeyBroadManager(View watchedView) {
        this(watchedView, false);
    }

    public void addListener(SoftKeyboardStateListener softKeyboardStateListener) {
        listeners.add(softKeyboardStateListener);
    }

    public SoftKeyBroadManager(View watchedView, boolean keyBroadVisible) {
        this.watchedView = watchedView;
        this.keyboardVisible = keyBroadVisible;
        watchedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        watchedView.getWindowVisibleDisplayFrame(r);

        int screenHeight = watchedView.getRootView().getHeight();
        // Covered height is the root height minus the visible frame height; e.g. root 2000, frame
        // top 60 and bottom 1200 give 2000 - 1140 = 860, which is over 500 and counts as shown.
        int keyboardHeight = screenHeight - (r.bottom - r.top);

        // A height of exactly 500 matches neither branch, so the state stays as it was.
        if (!keyboardVisible && keyboardHeight > 500) {
            keyboardVisible = true;
            notifyKeyboardShown(keyboardHeight);
        } else if (keyboardVisible && keyboardHeight < 500) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }

    public final void notifyKeyboardShown(int keyboardHeight) {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    public final void notifyKeyboardHidden() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public void removeListener(SoftKeyboardStateListener softKeyboardStateListener) {
        listeners.remove(softKeyboardStateListener);
    }
}
