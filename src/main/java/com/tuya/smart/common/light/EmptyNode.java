/*
 * A ValueNode built with no value whose child changes, value setting and update marking are all
 * no-ops.
 */
package com.tuya.smart.common.light;

import com.swmansion.reanimated.NodesManager;

public class EmptyNode extends ValueNode {

  public EmptyNode(NodesManager nodesManager) {
    super(-2, null, nodesManager);
  }


  @Override
  public void addChild(AnimatedNode child) {

  }

  @Override
  public void removeChild(AnimatedNode child) {

  }

  @Override
  public void setValue(Object value) {

  }

  @Override
  public void markUpdated() {

  }
}
