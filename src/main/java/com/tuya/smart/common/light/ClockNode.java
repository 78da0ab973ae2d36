/*
 * Connects a node in the animation graph to a clock node, so the clock can be started, queried or
 * stopped. The constructor reads the clock's id from the "clock" key of the config. Each evaluate
 * call runs evaluateClock, which looks that id up in the NodesManager and passes the node it finds
 * to the subclass's computeValue. Start and stop change the clock's update state and return ZERO,
 * while running returns 1.0 or 0.0.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.NodesManager;

public abstract class ClockNode extends AnimatedNode {
  public int clockNodeId;

  /**
   * The "clock" key must hold an int; if it is missing or of the wrong type, getIntOrThrow fails
   * with the given message while the node is being built.
   */
  public ClockNode(int id, ReadableMap config, NodesManager nodesManager) {
    super(id, config, nodesManager);
    clockNodeId = ReadableMapUtils.getIntOrThrow(config, "clock",
        "Reanimated: Argument passed to clock node is either of wrong type or is missing.");
  }

  public abstract Double computeValue(AnimatedNode clockParamNode);

  public Double evaluateClock() {
    // The clock node is looked up on every evaluation instead of once in the constructor, so it
    // does not have to exist yet when this node is created.
    AnimatedNode clockParamNode = mNodesManager.findNodeById(clockNodeId, AnimatedNode.class);

    // the clock param node is either a StackedNode or an AnimatedValueNode
    return computeValue(clockParamNode);
  }

  public static class ClockStart extends ClockNode {

    public ClockStart(int id, ReadableMap config, NodesManager nodesManager) {
      super(id, config, nodesManager);
    }

    @Override
    public Double computeValue(AnimatedNode clockParamNode) {
      // Any node that is not a StackedNode is cast to AnimatedValueNode, so a node of any other
      // type fails here with a ClassCastException.
      if (clockParamNode instanceof StackedNode) {
        ((StackedNode) clockParamNode).startUpdate();
      } else {
        ((AnimatedValueNode) clockParamNode).requestUpdate();
      }
      return ZERO;
    }

    @Override
    public Object evaluate() {
      return super.evaluateClock();
    }
  }

  public static class ClockRunning extends ClockNode {

    public ClockRunning(int id, ReadableMap config, NodesManager nodesManager) {
      super(id, config, nodesManager);
    }

    @Override
    public Double computeValue(AnimatedNode clockParamNode) {
      if (clockParamNode instanceof StackedNode) {
        // Turns the clock's state into a number: 1.0 while it is running and 0.0 otherwise.
        return ((StackedNode) clockParamNode).evaluateCondition() ? 1.0 : 0.0;
      } else {
        return ((AnimatedValueNode) clockParamNode).updatePending ? 1.0 : 0.0;
      }
    }

    @Override
    public Object evaluate() {
      return super.evaluateClock();
    }
  }

  public static class ClockStop extends ClockNode {

    public ClockStop(int id, ReadableMap config, NodesManager nodesManager) {
      super(id, config, nodesManager);
    }

    @Override
    public Double computeValue(AnimatedNode clockParamNode) {
      if (clockParamNode instanceof StackedNode) {
        ((StackedNode) clockParamNode).endUpdate();
      } else {
        ((AnimatedValueNode) clockParamNode).cancelUpdate();
      }
      return ZERO;
    }

    @Override
    public Object evaluate() {
      return super.evaluateClock();
    }
  }
}
