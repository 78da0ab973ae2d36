/*
 * Starts native view transitions on a React Native view. The work is queued on the UI manager.
 * When it runs, each transition described in the props is parsed and begun on the ViewGroup found
 * from the tag.
 */
package com.tuya.smart.common.light;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

public class TransitionAnimator {

    public final UIManagerModule uiManager;

    public TransitionAnimator(UIManagerModule uiManager) {
        this.uiManager = uiManager;
    }

    /**
     * props must hold a "transitions" array of maps, and TransitionParser parses each map.
     */
    public void beginTransitions(final int viewTag, final ReadableMap props) {
        // prependUIBlock runs this block ahead of UI operations already queued, so the delayed
        // transitions are set up before those changes reach the views.
        uiManager.prependUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                try {
                    final View view = nativeViewHierarchyManager.resolveView(viewTag);
                    // Only a ViewGroup can host these transitions; any other view is skipped.
                    if (!(view instanceof ViewGroup)) {
                        return;
                    }
                    ReadableArray transitionArray =  props.getArray("transitions");
                    int size = transitionArray.size();
                    // Each map gets its own beginDelayedTransition call on the same ViewGroup, in
                    // array order.
                    for (int i =0; i < size;i++) {
                        TransitionManager.beginDelayedTransition(((ViewGroup) view), TransitionParser.parse(transitionArray.getMap(i)));
                    }

                } catch (IllegalViewOperationException e) {
                    //ignore
                }
            }
        });
    }
}
