/*
 * Builds a camera's album by listing the files in its snapshot and record folders and sorting them
 * newest first by modification time. A MediaTimeBean is inserted whenever the day changes. The
 * list then goes to the callback set with setAlbumCallback. Loading runs on the caller's thread,
 * and a callback set after loadAlbum misses that result. deleteFile and deleteFiles remove files
 * by path.
 */
package com.tuya.smart.ipc.localphotovideo.utils;

import com.tuya.smart.common.light.CameraFileNamer;
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A camera's local album: the photos and videos saved in its folders (CameraFileNamer), newest first, each day
 * under a heading; and deleting them.
 */
public class AlbumTools {

    /** Receives a loaded album or the reason it could not be read. */
    public interface AlbumCallback {
        void onError(String error);

        void onAlbumLoaded(List<IMediaBean> list);
    }

    /** Told whether a file was deleted. */
    public interface AlbumDeleteCallback {
        void onDeleteResult(boolean success);
    }

    private AlbumCallback albumCallback;

    public void setAlbumCallback(AlbumCallback albumCallback) {
        this.albumCallback = albumCallback;
    }

    public void loadAlbum(String devId) {
        List<File> files = new ArrayList<>();
        for (String folder : new String[]{CameraFileNamer.getSnapshotPath(devId), CameraFileNamer.getRecordPath(devId)}) {
            // listFiles returns null when a folder is missing or unreadable, and the filter skips
            // subfolders.
            File[] inFolder = new File(folder).listFiles(File::isFile);
            if (inFolder != null) {
                files.addAll(Arrays.asList(inFolder));
            }
        }
        // Comparing b to a sorts in descending order, so the newest file comes first and each
        // day's files stay together.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<IMediaBean> list = new ArrayList<>();
        String lastDay = null;
        for (File file : files) {
            String fileDay = day.format(new Date(file.lastModified()));
            // Because of that order each day gets one heading. Two files of one day and one of an
            // earlier day give heading, file, file, heading, file.
            if (!fileDay.equals(lastDay)) {
                list.add(new MediaTimeBean(fileDay));
                lastDay = fileDay;
            }
            list.add(new MediaBean(file.getAbsolutePath()));
        }
        if (albumCallback != null) {
            albumCallback.onAlbumLoaded(list);
        }
    }

    public void deleteFile(String path, AlbumDeleteCallback callback) {
        // A null path short-circuits to false without touching the file system.
        boolean deleted = path != null && new File(path).delete();
        if (callback != null) {
            callback.onDeleteResult(deleted);
        }
    }

    public void deleteFiles(List<String> paths) {
        for (String path : paths) {
            deleteFile(path, null);
        }
    }
}
