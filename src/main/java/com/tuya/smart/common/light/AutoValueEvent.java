// The Event2 that Event2.of builds: a payload with its optional code and priority.
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

/**
 * Each value is kept exactly as given to the constructor; only code is marked nullable, and
 * nothing here checks payload or priority for null.
 */
final class AutoValueEvent<T> extends Event2<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    AutoValueEvent(@Nullable Integer code, T payload, Priority priority) {
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }

    @Nullable
    @Override
    public Integer getCode() {
        // Null when the event was built without a code, so callers must check it before unboxing.
        return code;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public T getPayload() {
        return payload;
    }
}
