// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Encodes an object graph to text.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Object o, Writer writer) throws IOException, EncodingException;

    String encode(Object o) throws EncodingException;
}
