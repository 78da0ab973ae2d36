package com.tuya.smart.common.light;

import android.os.Looper;
import android.os.Message;

/**
 * A handler that forwards all messages to {@link MessageDispatcher#dispatch}
 * on the {@link MessageDispatcher} it holds a reference to.
 */
public final class ForwardingHandler extends android.os.Handler {
  /**
   * Messages are dispatched on the thread of the looper passed in.
   */
  public final MessageDispatcher owner;

  public ForwardingHandler(MessageDispatcher owner, Looper looper) {
    super(looper);
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    MessageDispatcher.dispatch(owner, message);
  }
}
