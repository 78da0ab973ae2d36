package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

public abstract class Event2<T> {
  /**
   * Events built here have no code and always get VERY_LOW priority.
   */
  public static <T> Event2<T> of(T payload) {
    return new AutoValueEvent<>(
        null, payload, Priority.VERY_LOW);
  }

  /**
   * An optional integer code of the event
   *
   * @return Code
   */
  @Nullable
  public abstract Integer getCode();

  /**
   * Gets the priority of the Event
   *
   * @return Priority
   */
  public abstract Priority getPriority();

  /**
   * The payload of the event
   *
   * @return Payload
   */
  public abstract T getPayload();
}
