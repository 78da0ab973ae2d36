// Stand-in for react-native-reanimated (com.swmansion.reanimated), which no registry here serves; written from the
// project's callers. Holds the animation nodes by id, runs the frame callbacks that
// nodes post, and sends their events to JavaScript.
package com.swmansion.reanimated;

import android.os.SystemClock;
import android.util.SparseArray;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NodesManager {

    /** Called on the next animation frame. */
    public interface OnAnimationFrame {
        void onAnimationFrame();
    }

    /** State shared by the nodes while one frame is evaluated. */
    public static class UpdateContext {
        public String callPath = "";
        public long updateLoopID = 0;
    }

    public final UpdateContext updateContext = new UpdateContext();
    public double currentFrameTimeMs;

    private final ReactContext reactContext;
    private final SparseArray<Object> nodes = new SparseArray<>();
    private List<OnAnimationFrame> frameCallbacks = new ArrayList<>();

    public NodesManager(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    public void putNode(int id, Object node) {
        nodes.put(id, node);
    }

    public void dropNode(int id) {
        nodes.remove(id);
    }

    /** The node with this id, which must be of the given type. */
    public <T> T findNodeById(int id, Class<T> type) {
        Object node = nodes.get(id);
        if (node == null) {
            throw new IllegalArgumentException("Animated node with ID " + id + " does not exist");
        }
        if (!type.isInstance(node)) {
            throw new IllegalArgumentException("Animated node with ID " + id + " is not of type "
                    + type.getSimpleName());
        }
        return type.cast(node);
    }

    /** The current value of a node (what its value() method answers), or null when there is no such node. */
    public Object getNodeValue(int id) {
        Object node = nodes.get(id);
        if (node == null) {
            return null;
        }
        try {
            Method value = node.getClass().getMethod("value");
            return value.invoke(node);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("node " + id + " has no value", e);
        }
    }

    public void postOnAnimation(OnAnimationFrame callback) {
        frameCallbacks.add(callback);
    }

    /** Runs the callbacks posted before this frame; callbacks posted while running wait for the next one. */
    public void onAnimationFrame(long frameTimeNanos) {
        currentFrameTimeMs = frameTimeNanos / 1000000.0;
        updateContext.updateLoopID++;
        List<OnAnimationFrame> callbacks = frameCallbacks;
        frameCallbacks = new ArrayList<>();
        for (OnAnimationFrame callback : callbacks) {
            callback.onAnimationFrame();
        }
    }

    public void onAnimationFrame() {
        onAnimationFrame(SystemClock.uptimeMillis() * 1000000L);
    }

    public boolean hasPendingFrames() {
        return !frameCallbacks.isEmpty();
    }

    public void sendEvent(String name, WritableMap body) {
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, body);
        }
    }
}
