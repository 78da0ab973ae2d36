package com.tuya.smart.common.light;

// Whole-file reads and writes (the theme config loader); open so ActivityBase can extend it.

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileIoUtils {

    public static byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void writeBytes(File file, byte[] bytes) throws IOException {
        Files.write(file.toPath(), bytes);
    }
}
