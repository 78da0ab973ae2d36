/*
 * Writes a string as UTF-8 to the given file path, replacing any existing content, and closes the
 * writer in every case.
 */
package com.tuya.smart.common.light;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileWriteUtil {

    public static void writeToFile(String content, String url) throws IOException {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(url), "utf-8"));
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } finally {
            try {
                // A failure on close is swallowed, so only errors from opening, writing or
                // flushing reach the caller.
                if (bufferedWriter != null)
                    bufferedWriter.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }

    }
}
