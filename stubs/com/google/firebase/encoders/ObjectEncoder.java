// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Encodes an object as named fields.
package com.google.firebase.encoders;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
