// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Encodes an object as one plain value.
package com.google.firebase.encoders;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
