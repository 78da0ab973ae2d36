/*
 * Supplies the node manager's current frame time in milliseconds as this node's value. After
 * requestUpdate, it marks itself updated and re-posts itself on every animation frame until
 * cancelUpdate clears the pending flag.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.NodesManager;

public class AnimatedValueNode extends AnimatedNode implements NodesManager.OnAnimationFrame {

  public boolean updatePending;

  public AnimatedValueNode(int tag, ReadableMap config, NodesManager manager) {
    super(tag, config, manager);
  }

  @Override
  public void onAnimationFrame()
  {
    if (updatePending)
    {
      markUpdated();
      mNodesManager.postOnAnimation(this);
    }
  }

  public void cancelUpdate()
  {
    updatePending = false;
  }

  public void requestUpdate()
  {
    // A second request while one is pending is ignored, so at most one frame callback chain runs
    // for this node.
    if (updatePending) return;
    updatePending = true;
    mNodesManager.postOnAnimation(this);
  }

  @Override
  public Double evaluate() {

    return mNodesManager.currentFrameTimeMs;

  }
}
