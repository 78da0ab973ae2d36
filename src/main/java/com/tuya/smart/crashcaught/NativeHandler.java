package com.tuya.smart.crashcaught;

/** NativeHandler. */
public class NativeHandler {
}
