/*
 * Animated value node that forwards reads, writes and update requests to the node whose id is on
 * top of its stack, following nested stacked nodes down to a plain value node. Reads and writes
 * run with the shared update context's call path switched to this node's key and then restored.
 * pushNode must run before any other call, since each one peeks the stack and an empty stack
 * throws.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.NodesManager;

import java.util.Stack;

public class StackedNode extends ValueNode {

    /**
     * One key serves the whole node: each push replaces it and popNodeId leaves it as it is.
     */
    public String updateKey;
    public final Stack<Integer> nodeIds = new Stack<>();

    public StackedNode(int ID, ReadableMap config, NodesManager nodesManager) {
        super(ID, config, nodesManager);
    }

    /**
     * Sets the value on the node at the top of the stack under this node's key.
     */
    @Override
    public void setValue(Object value) {
        // The top node must be a ValueNode or the cast below fails.
        Integer topId = nodeIds.peek();
        AnimatedNode topNode = mNodesManager.findNodeById(topId, AnimatedNode.class);

        // Saving and restoring callPath leaves the caller's path intact after the write.
        String previousUpdateKey = mUpdateContext.callPath;
        mUpdateContext.callPath = updateKey;

        ((ValueNode) topNode).setValue(value);

        mUpdateContext.callPath = previousUpdateKey;
    }

    public boolean evaluateCondition() {
        Integer topId = nodeIds.peek();
        AnimatedNode topNode = mNodesManager.findNodeById(topId, AnimatedNode.class);

        // Recurses through stacked nodes until a non-stacked node, which must be an
        // AnimatedValueNode, reports its pending flag.
        if (topNode instanceof StackedNode) {
            return ((StackedNode) topNode).evaluateCondition();
        } else {
            return ((AnimatedValueNode) topNode).updatePending;
        }
    }

    @Override
    public Object evaluate() {
        String previousUpdateKey = mUpdateContext.callPath;
        // Read the top of the stack under this node's key
        mUpdateContext.callPath = updateKey;

        Integer topId = nodeIds.peek();
        AnimatedNode topNode = mNodesManager.findNodeById(topId, AnimatedNode.class);
        Object topNodeValue = topNode.value();

        mUpdateContext.callPath = previousUpdateKey;
        return topNodeValue;
    }

    public void popNodeId() {
        nodeIds.pop();
    }

    /**
     * Follows the same chain as evaluateCondition, ending in requestUpdate here and cancelUpdate
     * in endUpdate.
     */
    public void startUpdate() {
        Integer topId = nodeIds.peek();
        AnimatedNode topNode = mNodesManager.findNodeById(topId, AnimatedNode.class);

        if (topNode instanceof StackedNode) {
            ((StackedNode) topNode).startUpdate();
        } else {
            ((AnimatedValueNode) topNode).requestUpdate();
        }
    }

    public void endUpdate() {
        Integer topId = nodeIds.peek();
        AnimatedNode topNode = mNodesManager.findNodeById(topId, AnimatedNode.class);

        if (topNode instanceof StackedNode) {
            ((StackedNode) topNode).endUpdate();
        } else {
            ((AnimatedValueNode) topNode).cancelUpdate();
        }
    }

    public void pushNode(Integer topId, String updateKey) {
        this.updateKey = updateKey;
        nodeIds.push(topId);
    }
}
