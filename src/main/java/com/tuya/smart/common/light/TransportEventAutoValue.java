// The value form of TransportEvent and its builder: build() needs every field set.
package com.tuya.smart.common.light;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transformer;

/**
 * An event value whose five fields are final and are set once by
 * TransportEventBuilderImpl.build(); the field and getter named encoding hold a TransportContext.
 */
final class TransportEventAutoValue extends TransportEvent {
    private final Event2<?> payload;
    private final TransportContext encoding;
    private final Transformer<?, byte[]> transformer;
    private final String backendName;
    private final Priority priority;

    /**
     * Private, so build() is the only caller, and it has already rejected every null argument.
     */
    private TransportEventAutoValue(Event2<?> payload, TransportContext encoding, Transformer<?, byte[]> transformer,
                                    String backendName, Priority priority) {
        this.payload = payload;
        this.encoding = encoding;
        this.transformer = transformer;
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public Event2<?> getPayload() {
        return payload;
    }

    @Override
    public TransportContext getEncoding() {
        return encoding;
    }

    @Override
    public Transformer<?, byte[]> getTransformer() {
        return transformer;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    /**
     * Setters store their value without checks and return this for chaining; null is accepted
     * until build() runs, and setting a field again overwrites it.
     */
    static final class TransportEventBuilderImpl extends TransportEvent.Builder {
        private Event2<?> payload;
        private TransportContext encoding;
        private Transformer<?, byte[]> transformer;
        private String backendName;
        private Priority priority;

        @Override
        public TransportEvent.Builder setPayload(Event2<?> event) {
            this.payload = event;
            return this;
        }

        @Override
        public TransportEvent.Builder setEncoding(TransportContext transportContext) {
            this.encoding = transportContext;
            return this;
        }

        @Override
        public TransportEvent.Builder setTransformer(Transformer<?, byte[]> transformer) {
            this.transformer = transformer;
            return this;
        }

        @Override
        public TransportEvent.Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportEvent.Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /**
         * All five fields are checked together, so the message does not say which one is missing;
         * for example, a builder with every field set except priority throws here instead of
         * building.
         */
        @Override
        public TransportEvent build() {
            if (payload == null || encoding == null || transformer == null || backendName == null
                    || priority == null) {
                throw new IllegalStateException("Missing required properties");
            }
            // Each call builds a new event from the builder's current fields, so one builder can
            // make several events.
            return new TransportEventAutoValue(payload, encoding, transformer, backendName, priority);
        }
    }
}
