/*
 * Tells the Firebase encoders library how to serialise a LogRequest: the object becomes a single
 * field named "logRequest" that holds its request data.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Definition of how a LogRequest class should be encoded.
 */
public final class LogRequestEncoder implements ObjectEncoder<LogRequest> {
    @Override
    public void encode(@Nullable LogRequest o, @NonNull ObjectEncoderContext objectEncoderContext) throws EncodingException, IOException {
        // Whatever getRequestData returns is handed to the context, which encodes it with the
        // encoders registered for its type.
        objectEncoderContext.add("logRequest", o.getRequestData());
    }
}
