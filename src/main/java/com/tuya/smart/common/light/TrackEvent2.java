/*
 * Immutable tracking event made from a self-typed builder. The builder defaults the timestamp to
 * the current time and the id to a generated one. The constructor checks and takes those fields,
 * and fillParams writes the id and timestamp into a report.
 */
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TrackEvent2 {
    public final List<EventItem> items;
    public final long timestamp;
    public final String eventId;

    /**
     * Adds ei, and ts as the timestamp in decimal. Returns the same data object for chaining.
     */
    public ReportData fillParams(ReportData data) {
        data.put("ei", this.getEventId());
        data.put("ts", Long.toString(this.getTimestamp()));
        return data;
    }

    /**
     * items and eventId must be non-null, and eventId must be non-empty. The items list is kept by
     * reference, so items added to the builder later appear in the event.
     */
    public TrackEvent2(TrackEvent2.EventBuilder<?> builder) {
        Preconditions3.checkNotNull(TrackEvent2.EventBuilder.itemsOf(builder));
        Preconditions3.checkNotNull(TrackEvent2.EventBuilder.eventIdOf(builder));
        Preconditions3.checkArgument(!TrackEvent2.EventBuilder.eventIdOf(builder).isEmpty(), "eventId cannot be empty");
        this.items = TrackEvent2.EventBuilder.itemsOf(builder);
        this.timestamp = TrackEvent2.EventBuilder.timestampOf(builder);
        this.eventId = TrackEvent2.EventBuilder.eventIdOf(builder);
    }

    /**
     * Returns a fresh ArrayList, so callers cannot change the event's list through it.
     */
    public List<EventItem> getItems() {
        return new ArrayList(this.items);
    }

    public String getEventId() {
        return this.eventId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * T is the concrete builder type, which lets setters return it for chaining.
     */
    public abstract static class EventBuilder<T extends TrackEvent2.EventBuilder<T>> {
        public List<EventItem> items = new LinkedList();
        public long timestamp;
        public String eventId;

        public EventBuilder() {
            this.timestamp = System.currentTimeMillis();
            this.eventId = IdGenerator.generateId();
        }

        public abstract T self();

        @SuppressWarnings("unchecked")
        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            this.self();
            // The cast holds only when a subclass declares T as its own type.
            return (T) this;
        }

        public static List itemsOf(TrackEvent2.EventBuilder builder) {
            return builder.items;
        }

        public static long timestampOf(TrackEvent2.EventBuilder builder) {
            return builder.timestamp;
        }

        public static String eventIdOf(TrackEvent2.EventBuilder builder) {
            return builder.eventId;
        }
    }
}
