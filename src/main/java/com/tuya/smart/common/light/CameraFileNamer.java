package com.tuya.smart.common.light;

import android.content.Context;

import java.io.File;

/**
 * Where camera photos and videos are saved on the phone: one folder per device under the app's external files
 * ("Camera/<devId>/Photo/" and "Camera/<devId>/Video/"); folders are created when asked for. Snapshot file names
 * carry the time they were taken.
 */
public final class CameraFileNamer {

    private static final String ROOT = "Camera";
    private static final String PHOTO = "Photo";
    private static final String VIDEO = "Video";

    private CameraFileNamer() {
    }

    private static String folder(String devId, String kind) {
        Context context = AppInfoUtils.getContext();
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null && context != null) {
            base = context.getFilesDir();
        }
        File dir = new File(new File(new File(base, ROOT), devId == null ? "unknown" : devId), kind);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The photo folder of a device. */
    public static String getSnapshotPath(String devId) {
        return folder(devId, PHOTO);
    }

    public static String snapshotPath(String devId) {
        return getSnapshotPath(devId);
    }

    public static String getPhotoPath(String devId) {
        return getSnapshotPath(devId);
    }

    /** The folder whose photos and videos are offered for saving to the phone's album. */
    public static String getAlbumPath(String devId) {
        return getSnapshotPath(devId);
    }

    /** The video folder of a device. */
    public static String getRecordPath(String devId) {
        return folder(devId, VIDEO);
    }

    public static String recordPath(String devId) {
        return getRecordPath(devId);
    }

    public static String getVideoPath(String devId) {
        return getRecordPath(devId);
    }

    public static String videoFileName(String devId) {
        return getRecordPath(devId);
    }

    public static String createVideoPath(String devId) {
        return getRecordPath(devId);
    }

    /** A new photo file in the device's photo folder, named by the current time. */
    public static String snapshotFileName(String devId) {
        return getSnapshotPath(devId) + System.currentTimeMillis() + ".jpg";
    }

    public static String buildFileName(String devId) {
        return snapshotFileName(devId);
    }
}
