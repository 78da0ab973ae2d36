/*
 * Turns a node's inputs into a JavaScript-side call. Each evaluation reads the current value of
 * every input node, packs those values with this node's id into an "onReanimatedCall" event sent
 * through the nodes manager, and returns ZERO as the node's own value. The input node ids are read
 * once from the config's "input" array when the node is built.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.swmansion.reanimated.NodesManager;

public class CallFunctionNode extends AnimatedNode {
    public final int[] inputIndices;

    public CallFunctionNode(int id, ReadableMap config, NodesManager manager) {
        super(id, config, manager);
        inputIndices = ArrayConverter2.toIntArray(config.getArray("input"));
    }

    @Override
    public Double evaluate() {
        WritableArray args = Arguments.createArray();
        for (int i = 0; i < inputIndices.length; ++i) {
            AnimatedNode animatedNode = mNodesManager.findNodeById(inputIndices[i], AnimatedNode.class);
            // Null values become null entries and strings stay strings. Any other value is sent
            // through doubleValue(). The args array keeps the same order as inputIndices.
            if (animatedNode.value() == null) {
                args.pushNull();
            } else {
                Object value = animatedNode.value();
                if (value instanceof String) {
                    args.pushString((String) value);
                } else {
                    args.pushDouble(animatedNode.doubleValue());
                }
            }
        }

        WritableMap CallFunctionParams = Arguments.createMap();

        CallFunctionParams.putInt("id", mNodeID);
        CallFunctionParams.putArray("args", args);

        mNodesManager.sendEvent("onReanimatedCall", CallFunctionParams);

        return AnimatedNode.ZERO;
    }
}
