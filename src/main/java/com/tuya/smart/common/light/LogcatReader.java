package com.tuya.smart.common.light;

import android.os.Process;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the last lines of this process's logcat buffers (main, system, events) for a crash
 * report. A buffer with 0 lines is skipped; a buffer that cannot be read adds nothing.
 */
public final class LogcatReader {

    private LogcatReader() {
    }

    /** Text of the three buffers, each under a "--------- tail end of log <buffer>" header. */
    public static String read(int mainLines, int systemLines, int eventsLines) {
        StringBuilder sb = new StringBuilder();
        int pid = Process.myPid();
        append(sb, "main", mainLines, pid);
        append(sb, "system", systemLines, pid);
        append(sb, "events", eventsLines, pid);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String buffer, int lines, int pid) {
        if (lines <= 0) {
            return;
        }
        String pidPattern = " " + pid + " ";
        java.lang.Process process = null;
        try {
            process = new ProcessBuilder("logcat", "-b", buffer, "-d", "-v", "threadtime", "-t",
                    String.valueOf(lines)).redirectErrorStream(true).start();
            sb.append("--------- tail end of log ").append(buffer).append('\n');
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only this process's lines (threadtime puts the pid after date and time).
                    if (line.contains(pidPattern)) {
                        sb.append(line).append('\n');
                    }
                }
            }
        } catch (Exception e) {
            // No logcat on this device or no permission: nothing is added.
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
