package com.tuya.sdk.ble.core.protocol.holder;

import com.tuya.sdk.ble.core.sender.SnAck;

import java.util.HashMap;

/**
 * base on sn for ack response
 */
public class AckSnHolder {

  /**
   * Shared lock for deviceSnAck; each method takes it because HashMap is not thread-safe.
   */
  public static final Object object = new Object();
  public HashMap<String, SnAck> deviceSnAck;

  public static class Inner {
    public static final AckSnHolder holder = new AckSnHolder();
  }

  private AckSnHolder() {
    deviceSnAck = new HashMap<>();
  }

  public static AckSnHolder getInstance() {
    return Inner.holder;
  }

  /**
   * current sn number of the device
   *
   * @return sn number, 0 if the device has none
   */
  public int getSn(String uuid) {
    synchronized (object) {
      SnAck snAck = deviceSnAck.get(uuid);
      return snAck == null ? 0 : snAck.getSn();
    }
  }

  /**
   * Creates the device's entry if absent, so after a reset the uuid always has an entry.
   */
  public void resetSn(String uuid) {
    synchronized (object) {
      SnAck snAck = deviceSnAck.get(uuid);
      if (snAck == null) {
        snAck = new SnAck();
        deviceSnAck.put(uuid, snAck);
      }
      snAck.resetSn();
    }
  }
}
