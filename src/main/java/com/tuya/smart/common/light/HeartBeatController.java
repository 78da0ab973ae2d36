package com.tuya.smart.common.light;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

/**
 * Reports which heartbeats, SDK-specific and global, are due for a tag.
 */
public class HeartBeatController implements HeartBeatInfo {
  public HeartBeatStore store;

  /**
   * Registers this class as the HeartBeatInfo component. Context is a required dependency, which
   * create() then reads from the container.
   */
  @NonNull
  public static ComponentRegistration<HeartBeatInfo> getComponents() {
    ComponentRegistration.Builder componentBuilder = ComponentRegistration.builder(HeartBeatInfo.class);
    componentBuilder.add(ComponentDependency.required(Context.class));
    componentBuilder.factory(ComponentContainerFactory.getInstance());
    return componentBuilder.build();
  }

  public HeartBeatController(Context context) {
    this.store = HeartBeatStore.getInstance(context);
  }

  /**
   * Records the SDK and global heartbeats for the current time and returns which of them were due.
   */
  @NonNull
  @Override
  public HeartBeat bdpdqbp(@NonNull String backend) {
    boolean hasSdkHeartBeat;
    boolean hasGlobalHeartBeat;
    long now = System.currentTimeMillis();

    // Both stores are written on every call. Do not short-circuit: skipping recordGlobal
    // when the SDK one is not due would leave the global time unrecorded.
    hasSdkHeartBeat = store.recordIfDayPassed(backend, now);
    hasGlobalHeartBeat = store.recordGlobal(now);

    // The outcome is COMBINED when both are due, then GLOBAL, then SDK, and NONE otherwise.
    if (hasGlobalHeartBeat && hasSdkHeartBeat) {
      return HeartBeat.COMBINED;
    }

    if (hasGlobalHeartBeat) {
      return HeartBeat.GLOBAL;
    }

    if (hasSdkHeartBeat) {
      return HeartBeat.SDK;
    }

    return HeartBeat.NONE;
  }

  public static HeartBeatInfo create(ComponentContainer container) {
    return new HeartBeatController(container.get(Context.class));
  }
}
