// Stand-in for react-native-gesture-handler's handler base, which no registry here serves; written from the
// project's callers. A gesture handler: its tag, the view it acts on, the controller that relates it to other
// handlers, and whether it was cancelled.
package com.tuya.smart.common.light;

import android.view.View;

import com.swmansion.gesturehandler.GestureHandlerInteractionController;

public abstract class BaseGestureDetector {
    private int tag;
    private View view;
    private boolean cancelled;
    private GestureHandlerInteractionController interactionController;

    public int getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public void cancel() {
        cancelled = true;
    }

    public void setInteractionController(GestureHandlerInteractionController controller) {
        this.interactionController = controller;
    }
}
