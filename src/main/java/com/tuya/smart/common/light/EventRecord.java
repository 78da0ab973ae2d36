/*
 * An abstract event record whose builder is supplied by EventRecordImpl. Both static factories
 * start a builder with the event code preset to Integer.MIN_VALUE and one form of source
 * extension, string or bytes. Callers then fill in the timing, network and event code through the
 * Builder setters before calling build.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.a.zzy;

public abstract class EventRecord {
    @NonNull
    public static Builder fromString(@NonNull String sourceExtension) {
        EventRecordImpl.EventRecordImplBuilder builder = new EventRecordImpl.EventRecordImplBuilder();
        builder.setEventCode(Integer.MIN_VALUE);
        builder.setSourceExtension(sourceExtension);
        return builder;
    }

    @NonNull
    public static EventRecord.Builder fromBytes(@NonNull byte[] sourceExtensionBytes) {
        EventRecordImpl.EventRecordImplBuilder builder = new EventRecordImpl.EventRecordImplBuilder();
        builder.setEventCode(Integer.MIN_VALUE);
        builder.setSourceExtensionBytes(sourceExtensionBytes);
        return builder;
    }

    public abstract long getEventTimeMs();

    public abstract long getEventUptimeMs();

    public abstract long getTimezoneOffsetSeconds();

    /**
     * Every setter returns the builder, so calls can be chained before build.
     */
    public abstract static class Builder {
        @NonNull
        public abstract EventRecord build();

        @NonNull
        public abstract EventRecord.Builder setEventCode(int eventCode);

        @NonNull
        public abstract EventRecord.Builder setNetworkInfo(@Nullable zzy networkInfo);

        @NonNull
        public abstract EventRecord.Builder setEventTimeMs(long eventTimeMs);

        @NonNull
        public abstract EventRecord.Builder setEventUptimeMs(long eventUptimeMs);

        @NonNull
        public abstract EventRecord.Builder setSourceExtension(@Nullable String sourceExtension);

        @NonNull
        public abstract EventRecord.Builder setSourceExtensionBytes(@Nullable byte[] sourceExtensionBytes);

        @NonNull
        public abstract EventRecord.Builder setTimezoneOffsetSeconds(long timezoneOffsetSeconds);
    }
}
