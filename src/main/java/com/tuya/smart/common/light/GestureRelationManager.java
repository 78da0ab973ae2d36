/*
 * Records gesture handler relations from a React Native config and answers the gesture library's
 * interaction queries from them. applyConfig attaches this controller to a handler and stores its
 * waitFor and simultaneousHandlers tag lists, keyed by the handler's tag. The two query methods
 * then linearly search the handler's list for the other handler's tag. The two other interface
 * methods always return false.
 */
package com.tuya.smart.common.light;

import android.util.SparseArray;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.swmansion.gesturehandler.GestureHandlerInteractionController;

public class GestureRelationManager implements GestureHandlerInteractionController {

    /**
     * Maps a handler tag to the tags it relates to. The relation is one-way: A listing B does not
     * make B list A.
     */
    public SparseArray<int[]> waitForMap = new SparseArray<>();
    public SparseArray<int[]> simultaneousMap = new SparseArray<>();

    public void removeHandler(int handlerTag) {
        waitForMap.remove(handlerTag);
        simultaneousMap.remove(handlerTag);
    }

    @Override
    public boolean bppdpdq(BaseGestureDetector handler, BaseGestureDetector other) {
        return false;
    }

    @Override
    public boolean shouldWaitForHandlerFailure(BaseGestureDetector handler, BaseGestureDetector other) {
        // A handler with no stored list gets false for every other handler.
        int[] relatedGestures = waitForMap.get(handler.getTag());
        if (relatedGestures != null) {
            for (int i = 0; i < relatedGestures.length; i++) {
                if (relatedGestures[i] == other.getTag()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean bdpdqbp(BaseGestureDetector handler, BaseGestureDetector other) {
        return false;
    }

    @Override
    public boolean shouldRecognizeSimultaneously(BaseGestureDetector handler, BaseGestureDetector other) {
        int[] relatedGestures = simultaneousMap.get(handler.getTag());
        if (relatedGestures != null) {
            for (int i = 0; i < relatedGestures.length; i++) {
                if (relatedGestures[i] == other.getTag()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Callers test hasKey first; this method itself does not check for a missing key.
     */
    public final int[] readIntArray(ReadableMap map, String key) {
        ReadableArray arr = map.getArray(key);
        int[] result = new int[arr.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = arr.getInt(i);
        }
        return result;
    }

    public void applyConfig(BaseGestureDetector handler, ReadableMap config) {
        // The controller is attached even when the config has neither key.
        handler.setInteractionController(this);
        if (config.hasKey("waitFor")) {
            int[] handlerList = readIntArray(config, "waitFor");
            // Replaces any earlier list for this tag. When the key is absent, an earlier list
            // stays in place.
            waitForMap.put(handler.getTag(), handlerList);
        }
        if (config.hasKey("simultaneousHandlers")) {
            int[] handlerList = readIntArray(config, "simultaneousHandlers");
            simultaneousMap.put(handler.getTag(), handlerList);
        }
    }

    /**
     * Drops every relation, but handlers keep this controller attached.
     */
    public void clearAll() {
        waitForMap.clear();
        simultaneousMap.clear();
    }
}
