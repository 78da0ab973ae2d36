/*
 * Builds a list of transform entries from the node config and, on each evaluation, emits them as
 * an array of one-key maps from property name to value. An entry either points at another node by
 * id, whose value is read from the NodesManager at evaluation time, or holds a constant fixed at
 * parse time. The parsed list is built once in the constructor and then reused for every evaluate
 * call.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.swmansion.reanimated.NodesManager;

import java.util.ArrayList;
import java.util.List;

public class TransformNode extends AnimatedNode {
    /**
     * The property becomes the sole key of that entry's output map.
     */
    public abstract static class TransformItem {
        public String property;

        public abstract Object resolve(NodesManager mNodesManager);
    }

    public static class NodeTransform extends TransformItem {
        public int nodeId;

        @Override
        public Object resolve(NodesManager mNodesManager) {
            // Looked up on every resolve, so the result follows the referenced node's current
            // value.
            return mNodesManager.getNodeValue(nodeId);
        }
    }

    public static class ConstantTransform extends TransformItem {
        public Object value;

        @Override
        public Object resolve(NodesManager mNodesManager) {
            return value;
        }
    }

    public List<TransformItem> transforms;

    public TransformNode(int nodeID, ReadableMap config, NodesManager nodesManager) {
        super(nodeID, config, nodesManager);
        // The config must hold a "transform" array; it is parsed only here, not per evaluation.
        transforms = parseTransforms(config.getArray("transform"));
    }

    public static List<TransformItem> parseTransforms(ReadableArray config) {
        List<TransformItem> transformItems = new ArrayList<>(config.size());

        for (int i = 0; i < config.size(); i++) {
            ReadableMap entry = config.getMap(i);

            String property = entry.getString("property");
            TransformItem item;

            // An entry with "nodeID" becomes a node reference; otherwise its "value" is kept as a
            // String if it is one, and every other type is read as a double.
            if (entry.hasKey("nodeID")) {
                NodeTransform par = new NodeTransform();
                par.property = property;
                par.nodeId = entry.getInt("nodeID");
                item = par;

            } else {
                ConstantTransform par = new ConstantTransform();
                par.property = property;
                par.value = entry.getType("value") == ReadableType.String ? entry.getString("value") : entry.getDouble("value");
                item = par;
            }

            transformItems.add(item);
        }

        return transformItems;
    }

    @Override
    public WritableArray evaluate() {
        // Output keeps the config order, one single-key map per item, e.g. [{rotate: value},
        // {scale: 1.0}].
        List<WritableMap> transforms = new ArrayList<>(this.transforms.size());

        for (TransformItem item : this.transforms) {
            transforms.add(JavaOnlyMap.of(item.property, item.resolve(mNodesManager)));
        }

        return JavaOnlyArray.from(transforms);
    }
}
