package com.tuya.smart.android.common.utils.log;

/** Receives the log lines of L at or above the level it was registered with. */
public interface ILogInterception {
    void log(int level, String tag, String msg);
}
