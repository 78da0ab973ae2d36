// The TransportContext that TransportContext.newBuilder() builds: a backend name, optional extras and a priority.
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

/**
 * The constructor is private, so instances come only from the nested Builder; the fields are final
 * and are set once there.
 */
final class TransportContextBuilderImpl extends TransportContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    /**
     * Values are stored without checks, so any builder field left unset arrives here as null.
     */
    private TransportContextBuilderImpl(String backendName, @Nullable byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Nullable
    @Override
    public byte[] getExtras() {
        // Returns the same array reference that the builder was given.
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    /**
     * A mutable builder with no synchronization. Each setter returns this so calls can be chained,
     * and a later call to the same setter overwrites the earlier value.
     */
    static final class Builder extends TransportContext.TransportContextBuilder {
        private String backendName;
        private byte[] extras;
        private Priority priority;

        @Override
        public TransportContext.TransportContextBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext.TransportContextBuilder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.TransportContextBuilder setExtras(@Nullable byte[] extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public TransportContext build() {
            // Each call makes a new context from the current fields, so one builder can build
            // several contexts.
            return new TransportContextBuilderImpl(backendName, extras, priority);
        }
    }
}
