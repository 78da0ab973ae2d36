// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Takes the single value of an object being encoded.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException, EncodingException;

    ValueEncoderContext add(double value) throws IOException, EncodingException;

    ValueEncoderContext add(int value) throws IOException, EncodingException;

    ValueEncoderContext add(long value) throws IOException, EncodingException;

    ValueEncoderContext add(boolean value) throws IOException, EncodingException;

    ValueEncoderContext add(byte[] bytes) throws IOException, EncodingException;
}
