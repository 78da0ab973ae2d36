// Stand-in for react-native-gesture-handler's handler base, which no registry here serves; written from the
// project's callers. A gesture handler: its tag, the view it acts on, the controller that relates it to other
// handlers, whether it was cancelled, and its state (0 undetermined, 1 failed, 2 began, 3 cancelled, 4 active,
// 5 end) that a subclass moves on from the touch events it gets.
package com.tuya.smart.common.light;

import android.view.MotionEvent;
import android.view.View;

import com.swmansion.gesturehandler.GestureHandlerInteractionController;

public abstract class BaseGestureDetector<T extends BaseGestureDetector> {
    private int tag;
    private View view;
    private boolean cancelled;
    private boolean enabled;
    private int state;
    private GestureHandlerInteractionController interactionController;

    public int getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public void cancel() {
        cancelled = true;
        if (state == 2 || state == 4) {
            onCancel();
            moveToState(3);
        }
    }

    public void setInteractionController(GestureHandlerInteractionController controller) {
        this.interactionController = controller;
    }

    @SuppressWarnings("unchecked")
    public T setEnabled(boolean enabled) {
        this.enabled = enabled;
        return (T) this;
    }

    public int getState() {
        return state;
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void onCancel() {
    }

    public void reset() {
    }

    public final void begin() {
        if (state == 0) {
            moveToState(2);
        }
    }

    public final void fail() {
        if (state == 0 || state == 2 || state == 4) {
            moveToState(1);
        }
    }

    public final void recognize() {
        if (state == 0 || state == 2) {
            moveToState(4);
        }
    }

    public final void end() {
        if (state == 2 || state == 4) {
            moveToState(5);
        }
    }

    private void moveToState(int newState) {
        state = newState;
        if (newState == 1 || newState == 3 || newState == 5) {
            reset();
        }
    }
}
