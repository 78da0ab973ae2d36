/*
 * Animated node whose value is the text join of its input nodes' current values, looked up by id
 * in the order the config's "input" array lists them.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.NodesManager;

import java.text.NumberFormat;
import java.util.Locale;

public class ConcatenateNode extends AnimatedNode {

  /**
   * English locale, no grouping and no minimum decimals, so 1234.0 renders as "1234" instead of
   * "1,234.0" and 0.5 as "0.5"; NumberFormat's default caps decimals at three.
   */
  public final static NumberFormat numberFormat;

  static {
    numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
    numberFormat.setMinimumFractionDigits(0);
    numberFormat.setGroupingUsed(false);
  }

  public final int[] inputIndices;

  public ConcatenateNode(int nodeID, ReadableMap config, NodesManager nodesManager) {
    super(nodeID, config, nodesManager);
    inputIndices = ArrayConverter2.toIntArray(config.getArray("input"));
  }

  @Override
  public String evaluate() {
    StringBuilder concatenatedBuilder = new StringBuilder();
    for (int i = 0; i < inputIndices.length; i++) {

      Object value = mNodesManager.findNodeById(inputIndices[i], AnimatedNode.class).value();
      // Only Double values are formatted; any other value is appended through its string form, and
      // null appends "null".
      if (value instanceof Double) {
        value = numberFormat.format((double) value);
      }

      concatenatedBuilder.append(value);
    }

    return concatenatedBuilder.toString();
  }
}
