// Turns one log call into the line a logger writes; DEFAULT gives "time level/tag [thread]: message" and the stack trace.
package com.tuya.smart.common.light;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public interface LogFormatter {

    String format(int level, Thread thread, long timestamp, String tag, String msg, Throwable tr);

    LogFormatter DEFAULT = (level, thread, timestamp, tag, msg, tr) -> {
        // Level minus Log.VERBOSE (2) indexes the six letters: VERBOSE 2 gives V, DEBUG 3 gives D,
        // up to ASSERT 7 giving A; any other level, such as 9, prints as its number.
        int index = level - Log.VERBOSE;
        String letter = index >= 0 && index < 6 ? "VDIWEA".substring(index, index + 1) : String.valueOf(level);
        // A new SimpleDateFormat per call, in Locale.US; level 6, tag Net, thread main and message
        // hi give "<time> E/Net [main]: hi" and a newline.
        StringBuilder line = new StringBuilder()
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp)))
                .append(' ').append(letter).append('/').append(tag)
                .append(" [").append(thread == null ? "" : thread.getName()).append("]: ").append(msg).append('\n');
        // The stack trace goes after the line and gets its own trailing newline.
        if (tr != null) {
            line.append(Log.getStackTraceString(tr)).append('\n');
        }
        return line.toString();
    };
}
