// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Writes a value into an encoding context.
package com.google.firebase.encoders;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(TValue obj, TContext context) throws EncodingException, IOException;
}
