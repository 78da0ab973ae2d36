// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Thrown when a value cannot be encoded.
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
