/*
 * Pairs a sequence of EventInternal items with an optional byte array of extras. builder() returns
 * the generated MessageBatchAutoValue builder: set the items and extras, then call build.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.google.android.datatransport.runtime.EventInternal;

public abstract class MessageBatch {

    public abstract Iterable<EventInternal> getItems();

    @Nullable
    public abstract byte[] getExtras();

    public static MessageBatch.Builder builder() {
        return new MessageBatchAutoValue.MessageBatchBuilder();
    }

    public abstract static class Builder {

        public abstract MessageBatch.Builder setItems(Iterable<EventInternal> items);

        public abstract MessageBatch.Builder setExtras(@Nullable byte[] extras);

        public abstract MessageBatch build();
    }
}
