/*
 * An output stream that writes into a new temp file, which is set to be deleted when the JVM
 * exits.
 */
package com.tuya.smart.common.light;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TempPackOutputStream extends DelegatingOutputStream {

    /**
     * This initializer runs before the constructor body, so the file already exists when out is
     * opened. If creating it fails, construction throws IOException.
     */
    public final File tempFile = File.createTempFile("commons-compress", "packtemp");

    public TempPackOutputStream() throws IOException {
        tempFile.deleteOnExit();
        out = Files.newOutputStream(tempFile.toPath());
    }
}
