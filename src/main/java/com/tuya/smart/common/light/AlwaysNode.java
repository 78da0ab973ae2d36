/*
 * Forces one other node to evaluate and yields a constant. The constructor reads the required
 * "what" node id from config. Each evaluate looks that node up in mNodesManager, calls its
 * value(), and returns ZERO.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.NodesManager;
import com.swmansion.reanimated.nodes.FinalNode;

public class AlwaysNode extends AnimatedNode implements FinalNode {
  public int whatNodeId;

  public AlwaysNode(int nodeID, ReadableMap config, NodesManager nodesManager) {
    super(nodeID, config, nodesManager);
    whatNodeId =
        ReadableMapUtils.getIntOrThrow(
            config,
            "what",
            "Reanimated: Argument passed to always node is either of wrong type or is missing.");
  }

  @Override
  public void update() {
    value();
  }

  @Override
  public Double evaluate() {
    mNodesManager.findNodeById(whatNodeId, AnimatedNode.class).value();

    return ZERO;
  }
}
