package com.tuya.smart.ipc.localphotovideo.utils;

/** Placeholder for AlbumTools, named by the camera code; its members are not written yet (see helper D report). */
public class AlbumTools {
}
