// The value form of MessageBatch and its builder: the items are required, the extras may be null.
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.EventInternal;

final class MessageBatchAutoValue extends MessageBatch {
    /**
     * Never null, since the builder rejects null in setItems and refuses to build without items.
     */
    private final Iterable<EventInternal> items;
    /**
     * getExtras returns this array without copying it, so a change made through a caller's
     * reference shows up in the batch.
     */
    private final byte[] extras;

    private MessageBatchAutoValue(Iterable<EventInternal> items, byte[] extras) {
        this.items = items;
        this.extras = extras;
    }

    @Override
    public Iterable<EventInternal> getItems() {
        return items;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    static final class MessageBatchBuilder extends MessageBatch.Builder {
        private Iterable<EventInternal> items;
        private byte[] extras;

        @Override
        public MessageBatch.Builder setItems(Iterable<EventInternal> items) {
            // Null is rejected at once, so the check in build only catches a builder whose
            // setItems was never called.
            if (items == null) {
                throw new NullPointerException("Null items");
            }
            this.items = items;
            return this;
        }

        @Override
        public MessageBatch.Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public MessageBatch build() {
            // Only items is required; extras may stay null. Each build makes a new batch from the
            // builder's current fields.
            if (items == null) {
                throw new IllegalStateException("Missing required properties: items");
            }
            return new MessageBatchAutoValue(items, extras);
        }
    }
}
