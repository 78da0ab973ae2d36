// Stand-in for Firebase encoders (firebase-encoders), which no registry here serves; written from the project's
// callers. Takes the named fields of an object being encoded.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(String name, Object obj) throws IOException, EncodingException;

    ObjectEncoderContext add(String name, double value) throws IOException, EncodingException;

    ObjectEncoderContext add(String name, int value) throws IOException, EncodingException;

    ObjectEncoderContext add(String name, long value) throws IOException, EncodingException;

    ObjectEncoderContext add(String name, boolean value) throws IOException, EncodingException;
}
