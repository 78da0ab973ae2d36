/*
 * Holds one context and two clocks and passes them into every BackendContext it creates, so
 * backends differ only by the name given to createContext.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

public class ServiceProvider {

  public final Context context;
  public final Clock clock;
  public final Clock secondaryClock;

  public ServiceProvider(Context context, Clock clock, Clock secondaryClock) {
    this.context = context;
    this.clock = clock;
    this.secondaryClock = secondaryClock;
  }

  public BackendContext createContext(String backendName) {
    return BackendContext.create(context, clock, secondaryClock, backendName);

  }
}
