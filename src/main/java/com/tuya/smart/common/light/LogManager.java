// Log store of the offline log (OfflineLogManager), in plain Java in place of the native memory-mapped
// one: a session's lines go to its buffer file "." + sessionId + ".mmap2" in the log directory; release
// closes the session and appends the buffer to the finished log file sessionId + ".log" there, which
// getUploadFiles hands out. The buffer file itself is left for the caller to archive.
package com.tuya.smart.common.light;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LogManager {
    private static final String TAG = "LogManager";
    private static final String BUFFER_SUFFIX = ".mmap2";
    private static final String LOG_SUFFIX = ".log";

    private static String logDir;
    private static String sessionId;
    private static File buffer;
    private static OutputStream out;

    private LogManager() {
    }

    /** Opens (or resumes) the buffer of session sessionId in dir; an open session is released first. */
    public static synchronized void init(String dir, String session) {
        release();
        File directory = new File(dir);
        directory.mkdirs();
        logDir = dir;
        sessionId = session;
        buffer = new File(directory, "." + session + BUFFER_SUFFIX);
        try {
            out = new FileOutputStream(buffer, true);
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + buffer, e);
            buffer = null;
        }
    }

    /** Appends one line to the open session. */
    public static synchronized void write(String log) {
        if (out == null) {
            return;
        }
        try {
            out.write((log + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "write failed", e);
        }
    }

    /** Closes the open session; what it holds goes to its finished log file. */
    public static synchronized void release() {
        if (out == null) {
            return;
        }
        try {
            out.close();
            if (buffer.length() > 0) {
                try (InputStream in = new FileInputStream(buffer);
                     OutputStream log = new FileOutputStream(new File(logDir, sessionId + LOG_SUFFIX), true)) {
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        log.write(chunk, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "release failed", e);
        }
        out = null;
        buffer = null;
    }

    /** The finished log files of the log directory. */
    public static synchronized List<String> getUploadFiles() {
        List<String> paths = new ArrayList<>();
        File[] files = logDir == null ? null : new File(logDir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(LOG_SUFFIX)) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static synchronized void removeLogFile(String path) {
        new File(path).delete();
    }
}
