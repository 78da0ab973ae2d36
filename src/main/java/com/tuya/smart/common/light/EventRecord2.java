package com.tuya.smart.common.light;

/**
 * Immutable record. The label is null when the two-argument constructor is used.
 */
public class EventRecord2 {

    public final long timestamp;
    public final String label;
    public final int code;

    /**
     * Construct EventRecord for a given event label and timestamp
     *
     * @param timestamp   timestamp for this event
     * @param label Label attached to a specific event
     * @param code  EventCode
     */
    public EventRecord2(long timestamp, String label, int code) {
        this.timestamp = timestamp;
        this.code = code;
        this.label = label;
    }

    /**
     * Constructs a record without a label.
     * @param timestamp   timestamp for this event
     * @param code  EventCode
     */
    public EventRecord2(long timestamp, int code) {
        // Delegates with a null label, so getLabel() can return null.
        this(timestamp, null, code);
    }

    /**
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return Label attached to a specific event.
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * @return Type of the event
     */
    public int getCode() {
        return this.code;
    }
}
