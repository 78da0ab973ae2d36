package com.tuya.smart.ipc.debugtool.api;

/** IPCDebugToolService: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IPCDebugToolService {

    boolean isDebugModeEnabled();
}
