/*
 * Declares an abstract log event built through a builder. newBuilder() returns a
 * LogEventImpl.Builder with the event code preset. The concrete builder supplies the value setters
 * and build(), and the two convenience setters here simply forward to them.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.a.zzaa;
import com.google.android.datatransport.cct.a.zzq;

import java.util.List;

public abstract class LogEvent {
    /**
     * @return A new builder for a {@link LogEvent}.
     */
    @NonNull
    public static Builder newBuilder() {
        LogEventImpl.Builder builder = new LogEventImpl.Builder();
        // The event code starts at Integer.MIN_VALUE and stays there unless setEventCode or
        // setEventCodeValue replaces it.
        builder.setEventCodeValue(Integer.MIN_VALUE);
        return builder;
    }

    public abstract static class Builder {
        /**
         * Forwards to setEventCodeValue. It returns this builder rather than the result of that
         * call, so chaining continues on the same object.
         */
        @NonNull
        public Builder setEventCode(int eventCode) {
            setEventCodeValue(eventCode);
            return this;
        }

        /**
         * Forwards to setLogSource, which also takes null, although this setter declares the name
         * non-null.
         */
        @NonNull
        public Builder setSourceName(@NonNull String value) {
            setLogSource(value);
            return this;
        }

        @NonNull
        public abstract Builder setEventCodeValue(int value);

        @NonNull
        public abstract Builder setLogSource(@Nullable String value);

        @NonNull
        public abstract Builder setEventTimeMs(long value);

        @NonNull
        public abstract Builder setEventUptimeMs(long value);

        @NonNull
        public abstract Builder setNetworkInfo(@Nullable zzaa value);

        @NonNull
        public abstract Builder setLogSamples(@Nullable List<EventRecord> value);

        @NonNull
        public abstract Builder setClientInfo(@Nullable zzq value);

        @NonNull
        public abstract LogEvent build();
    }
}
