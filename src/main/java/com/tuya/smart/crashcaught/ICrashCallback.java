package com.tuya.smart.crashcaught;

/** Receives a caught crash: dump file path (may be ""), emergency info and the stack trace text. */
public interface ICrashCallback {
    void onResult(String path, String emergency, String stackTrace);
}
