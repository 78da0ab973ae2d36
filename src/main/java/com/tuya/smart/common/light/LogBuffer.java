// Text that FileLogger collects between two writes to its file.
package com.tuya.smart.common.light;

import java.io.IOException;
import java.io.Writer;

public class LogBuffer {
    private final StringBuilder text = new StringBuilder();

    public synchronized void append(String message) {
        text.append(message);
    }

    public synchronized int length() {
        return text.length();
    }

    /** Writes the text through chunk-sized pieces of chunk and flushes; nothing when there is no writer. */
    public synchronized void writeTo(Writer writer, char[] chunk) throws IOException {
        if (writer == null) {
            return;
        }
        for (int start = 0; start < text.length(); start += chunk.length) {
            int end = Math.min(text.length(), start + chunk.length);
            text.getChars(start, end, chunk, 0);
            writer.write(chunk, 0, end - start);
        }
        writer.flush();
    }

    public synchronized void clear() {
        text.setLength(0);
    }
}
