/*
 * Supplies one static method per lifecycle event. Each takes an observer and its owner and ignores
 * both, so calling any of them has no effect.
 */
package com.tuya.smart.common.light;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * No-op default implementations of the {@link DefaultLifecycleObserver} callbacks.
 */
public final class LifecycleDefaults {

  public static void $default$onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void $default$onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void $default$onResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void $default$onPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void $default$onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void $default$onDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }
}
