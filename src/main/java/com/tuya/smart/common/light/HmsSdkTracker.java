/*
 * Static front for an event-tracking panel taken from PanelHolder and cached in sdkInstance under
 * the class lock. getSdk asks again on each call while no panel is cached. Events and flushes pass
 * through only when a panel exists and TrackingConfig is enabled; the legacy call checks only for
 * a panel.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.util.LinkedHashMap;

public abstract class HmsSdkTracker {
  public static PanelView sdkInstance;

  public static synchronized PanelView getSdk() {
    if (sdkInstance == null) {
      sdkInstance = PanelHolder.getInstance().getPanel();
    }

    return sdkInstance;
  }

  public static void track(int type, String event, LinkedHashMap<String, String> paramsMap) {
    if (getSdk() != null && TrackingConfig.getInstance().isEnabled()) {
      // Only types 0 and 1 are forwarded; any other type is logged and dropped.
      if (type == 1 || type == 0) {
        sdkInstance.track(type, event, paramsMap);
      } else {
        Logger.warn("hmsSdk", "Data type no longer collects range.type: " + type);
      }
    }
  }

  @Deprecated
  public static void trackLegacy(Context context, String eventName, String sid) {
    if (getSdk() != null) {
      sdkInstance.trackLegacy(context, eventName, sid);
    }
  }

  public static void flush() {
    if (getSdk() != null && TrackingConfig.getInstance().isEnabled()) {
      sdkInstance.flush(-1);
    }
  }

  /**
   * Reflects only whether PanelHolder has a panel, not TrackingConfig's enabled flag.
   */
  public static boolean isTrackingEnabled() {
    return PanelHolder.getInstance().hasPanel();
  }
}
