/*
 * Stateless shared callback that passes each exception reported while scheduling a transport event
 * to TransportErrorHandler.handle; getInstance always returns the one static instance.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.TransportScheduleCallback;

public final class TransportErrorCallback implements TransportScheduleCallback {
  public static final TransportErrorCallback instance = new TransportErrorCallback();

  public static TransportScheduleCallback getInstance() {
    return instance;
  }

  @Override
  public void onSchedule(Exception exception) {
    TransportErrorHandler.handle(exception);
  }
}
