/*
 * Describes a backend name, a Priority and optional extra bytes. Instances are built through the
 * nested abstract builder, whose concrete form comes from TransportContextBuilderImpl.Builder.
 */
package com.tuya.smart.common.light;

import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.datatransport.Priority;

public abstract class TransportContext {
    /**
     * The builder starts at Priority.DEFAULT, so a context built without calling setPriority still
     * has a priority.
     */
    public static TransportContextBuilder newBuilder() {
        TransportContextBuilderImpl.Builder builder = new TransportContextBuilderImpl.Builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public TransportContext withPriority(Priority priority) {
        TransportContextBuilder builder = newBuilder();
        builder.setBackendName(getBackendName());
        builder.setPriority(priority);
        builder.setExtras(getExtras());
        return builder.build();
    }

    public abstract String getBackendName();

    @Nullable
    public abstract byte[] getExtras();

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public abstract Priority getPriority();

    @Override
    public final String toString() {
        // The extras are shown Base64-encoded. Null extras print as an empty third field, e.g.
        // TransportContext(name, DEFAULT, ).
        String extras;
        Object[] objArr = new Object[3];
        objArr[0] = getBackendName();
        objArr[1] = getPriority();
        if (getExtras() == null) {
            extras = "";
        } else {
            extras = Base64.encodeToString(getExtras(), 2);
        }
        objArr[2] = extras;
        return String.format("TransportContext(%s, %s, %s)", objArr);
    }

    /**
     * Each setter returns the builder so that calls can be chained before build.
     */
    public static abstract class TransportContextBuilder {
        @RestrictTo({RestrictTo.Scope.LIBRARY})
        public abstract TransportContextBuilder setPriority(Priority priority);

        public abstract TransportContextBuilder setBackendName(String str);

        public abstract TransportContextBuilder setExtras(@Nullable byte[] bArr);

        public abstract TransportContext build();
    }
}
