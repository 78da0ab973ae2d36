// Base of the animation-node copies (ValueNode, ClockNode, CallNode, ...): a node of the graph that NodesManager
// holds by id. value() evaluates the node once per frame and call path and keeps the result; markUpdated() makes
// the nodes that read this one evaluate again.
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.NodesManager;
import com.swmansion.reanimated.nodes.FinalNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AnimatedNode {
    public static final Double ZERO = 0.0;

    public final int mNodeID;
    public final NodesManager mNodesManager;
    public final NodesManager.UpdateContext mUpdateContext;

    private final Map<String, Long> lastLoopIds = new HashMap<>();
    private final Map<String, Object> memoizedValues = new HashMap<>();
    private final List<AnimatedNode> children = new ArrayList<>();

    public AnimatedNode(int nodeID, ReadableMap config, NodesManager nodesManager) {
        mNodeID = nodeID;
        mNodesManager = nodesManager;
        mUpdateContext = nodesManager == null ? new NodesManager.UpdateContext() : nodesManager.updateContext;
    }

    public abstract Object evaluate();

    public Object value() {
        String path = mUpdateContext.callPath;
        Long last = lastLoopIds.get(path);
        if (last == null || last < mUpdateContext.updateLoopID) {
            lastLoopIds.put(path, mUpdateContext.updateLoopID);
            memoizedValues.put(path, evaluate());
        }
        return memoizedValues.get(path);
    }

    public double doubleValue() {
        Object value = value();
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    /** Nodes evaluated for their side effects (FinalNode) do their work here. */
    public void update() {
    }

    public void addChild(AnimatedNode child) {
        children.add(child);
    }

    public void removeChild(AnimatedNode child) {
        children.remove(child);
    }

    public void markUpdated() {
        for (AnimatedNode child : new ArrayList<>(children)) {
            child.lastLoopIds.clear();
            child.markUpdated();
            if (child instanceof FinalNode) {
                child.update();
            }
        }
    }

    public void forceUpdateMemoizedValue(Object value) {
        lastLoopIds.put(mUpdateContext.callPath, mUpdateContext.updateLoopID);
        memoizedValues.put(mUpdateContext.callPath, value);
        markUpdated();
    }
}
