/*
 * Abstract description of an event to send through a transport backend. It exposes a payload, an
 * encoding context, a transformer, a backend name and a priority. Instances come from the builder
 * that newBuilder returns.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transformer;

public abstract class TransportEvent {

    public abstract Event2<?> getPayload();

    public abstract TransportContext getEncoding();

    public abstract Transformer<?, byte[]> getTransformer();

    public byte[] encode() {
        // Applies the transformer to the payload's inner value to get bytes. The raw cast lets any
        // payload type through here; a mismatch only shows up when apply runs.
        return (byte[]) ((Transformer) getTransformer()).apply(getPayload().getPayload());
    }

    public abstract String getBackendName();

    public abstract Priority getPriority();

    /**
     * @return the builder for this class
     */
    public static TransportEvent.Builder newBuilder() {
        return new TransportEventAutoValue.TransportEventBuilderImpl();
    }

    public abstract static class Builder {

        public abstract Builder setPayload(Event2<?> event);

        public abstract Builder setEncoding(TransportContext transportContext);

        public abstract Builder setTransformer(Transformer<?, byte[]> transformer);

        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(Priority priority);

        public abstract TransportEvent build();

    }
}
