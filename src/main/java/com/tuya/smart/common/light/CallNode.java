/*
 * Evaluates the node whose ID is in what as a call. For the duration, it binds each parameter node
 * to an argument node ID and extends the shared update context's call path with this node's ID. It
 * undoes both afterwards, so the caller's state is restored once the value is read.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.NodesManager;

public class CallNode extends AnimatedNode {

  public final int what;
  public final int[] params;
  public final int[] args;
  public String savedPath;

  public CallNode(int nodeID, ReadableMap config, NodesManager nodesManager) {
    super(nodeID, config, nodesManager);
    this.what = config.getInt("what");
    this.params = ArrayConverter2.toIntArray(config.getArray("params"));
    this.args = ArrayConverter2.toIntArray(config.getArray("args"));
  }

  @Override
  public Object evaluate() {
    pushState();
    // The target must be evaluated between pushState and popState so it sees the bound parameters
    // and the extended path.
    Object val = mNodesManager.findNodeById(what, AnimatedNode.class).value();
    popState();
    return val;
  }

  // Extends the call path with this node and binds each parameter to its argument.
  public final void pushState() {
    // savedPath keeps the caller's path and is recorded with each binding; for example, path "/3"
    // on node 7 becomes "/3/7".
    savedPath = mNodesManager.updateContext.callPath;
    mNodesManager.updateContext.callPath = mNodesManager.updateContext.callPath + "/" + mNodeID;
    // args must hold at least as many entries as params, since index i is read from both.
    for (int i = 0; i < params.length; i++) {
      mNodesManager.findNodeById(params[i], StackedNode.class).pushNode(args[i], savedPath);
    }
  }

  public final void popState() {
    for (int i = 0; i < params.length; i++) {
      mNodesManager.findNodeById(params[i], StackedNode.class).popNodeId();
    }
    // Setting the path back to savedPath returns the context to exactly what the caller had before
    // pushState.
    mNodesManager.updateContext.callPath = savedPath;
  }
}
