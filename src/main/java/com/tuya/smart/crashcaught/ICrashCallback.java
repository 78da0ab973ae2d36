package com.tuya.smart.crashcaught;

/** ICrashCallback: interface that its callers use. */
public interface ICrashCallback {
}
