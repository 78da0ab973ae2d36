package com.tuya.smart.common.light;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File writer of the log uploader. init(dir, pattern) opens the live file "dir/_pattern.mmap2"
 * (appending); write adds a line; release closes it and renames it to (or appends it to) "dir/pattern.log", a
 * finished file that getUploadFilesList returns until it is moved or removed.
 */
public final class OutPointLogger {

    private static final String LIVE_PREFIX = "_";
    private static final String LIVE_SUFFIX = ".mmap2";
    private static final String DONE_SUFFIX = ".log";

    private static String dir;
    private static String pattern;
    private static OutputStream out;

    private OutPointLogger() {
    }

    public static synchronized void init(String logDir, String filePattern) {
        release();
        dir = logDir;
        pattern = filePattern;
        File d = new File(logDir);
        if (!d.exists()) {
            d.mkdirs();
        }
        try {
            out = new FileOutputStream(new File(d, LIVE_PREFIX + filePattern + LIVE_SUFFIX), true);
        } catch (IOException e) {
            out = null;
        }
    }

    public static synchronized void write(String log) {
        if (out == null || log == null) {
            return;
        }
        try {
            out.write((log + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException ignored) {
            // A failed write drops the line.
        }
    }

    /** Closes the live file and turns it into a finished file. */
    public static synchronized void release() {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException ignored) {
            // Closing errors leave the file as written so far.
        }
        out = null;
        File live = new File(dir, LIVE_PREFIX + pattern + LIVE_SUFFIX);
        File done = new File(dir, pattern + DONE_SUFFIX);
        if (live.exists()) {
            if (!done.exists()) {
                live.renameTo(done);
            } else if (appendTo(live, done)) {
                live.delete();
            }
        }
    }

    private static boolean appendTo(File src, File dst) {
        try (FileInputStream in = new FileInputStream(src);
             FileOutputStream o = new FileOutputStream(dst, true)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                o.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Paths of the finished files in the log directory. */
    public static synchronized List<String> getUploadFilesList() {
        List<String> list = new ArrayList<>();
        if (dir == null) {
            return list;
        }
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(DONE_SUFFIX)) {
                    list.add(f.getAbsolutePath());
                }
            }
        }
        return list;
    }

    public static void removeFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
