package com.tuya.smart.common.light;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StreamCloser {

    public static final Logger logger = Logger.getLogger(StreamCloser.class.getName());

    /**
     * Closes the stream, logging and swallowing any {@code IOException} thrown while closing.
     *
     * @param inputStream the stream to be closed, or null, in which case this method does nothing
     */
    public static void closeQuietly(
            InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
                return;
            } catch (IOException e) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The record names Closeables.close as its source, not this class. The logger
                    // itself is still named after StreamCloser.
                    logger.logp(Level.WARNING, "com.google.common.io.Closeables", "close",
                            "IOException thrown while closing Closeable.", e);
                    return;
                } catch (IOException unexpected) {
                    throw new AssertionError(unexpected);
                }
            }
        }
    }
}
