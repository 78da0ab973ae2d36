// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Where encoders are registered by type.
package com.google.firebase.encoders.config;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

public interface EncoderConfig<T extends EncoderConfig<T>> {
    <U> T registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder);

    <U> T registerEncoder(Class<U> type, ValueEncoder<? super U> encoder);
}
