/*
 * Writes log lines through OutPointLogger into .mmap2 files whose names carry the current date,
 * and later sends them to StorageService together with an index record. init must run first
 * because it fixes the log, upload and remove directories, and each logging, upload and cleanup
 * method returns early until it has. Before each write, a file from an earlier day makes the
 * current file close and move to the remove directory, and a fresh file opens. upload stages files
 * dated today or yesterday in the upload directory. doUpload then sends the staged files plus
 * current ones and reports one combined result through uploadCallback once every file has
 * answered. Sent files go to the remove directory, which delete clears through OutPointLogger.
 */
package com.tuya.loguploader.core.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.core.util.DateUtils;
import com.tuya.loguploader.core.util.NetworkUtils;
import com.tuya.loguploader.upload.ICallback;
import com.tuya.loguploader.upload.IDataCallback;
import com.tuya.loguploader.upload.StorageService;
import com.tuya.loguploader.upload.bean.LogIndex;
import com.tuya.loguploader.upload.bean.StorageInfo;
import com.tuya.smart.common.light.OutPointLogger;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single-instance enum, so all state below lives in fields shared by every caller of instance.
 */
public enum LogUploader {
    instance;

    public final String mainName = "main";
    public final String logcatName = "logcat";
    public final String separator = "_";
    public String appId;
    public String appVersion;
    public int appVersionCode;
    public boolean isMainLog;
    public String platform;
    /**
     * May stay null, and each use checks it before calling.
     */
    public UploadCallback uploadCallback;
    public boolean initialized = false;
    /**
     * init replaces these defaults with absolute paths. removeDir and uploadDir then end with the
     * path separator, so moveFile can append a file name directly.
     */
    public String logDir = "log";
    public String removeDir = "remove";
    public String uploadDir = "upload";
    /**
     * Empty means no user. putObject and report receive whether it is non-empty, and close resets
     * it.
     */
    public String uid = "";

    /**
     * Builds logDir as <filesDir>/log/main or /log/logcat, with remove and upload as siblings
     * under log. Only the remove and upload directories are created here. initialized is set last
     * and is the gate the other methods check.
     */
    public void init(@NonNull Context context, @NonNull String appId, @NonNull String appVersion, int appVersionCode, boolean isMainLog) {
        platform = "Android";
        String mainLogsDirPath = context.getFilesDir().getAbsolutePath() + File.separator + "log";
        logDir = mainLogsDirPath + File.separator + (isMainLog ? mainName : logcatName);
        removeDir = mainLogsDirPath + File.separator + "remove" + File.separator;
        uploadDir = mainLogsDirPath + File.separator + "upload" + File.separator;
        this.appId = appId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.isMainLog = isMainLog;
        ensureDir(removeDir);
        ensureDir(uploadDir);
        initialized = true;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    /**
     * Does nothing before init; otherwise restoreLogs either reopens an existing log file or
     * starts a new one.
     */
    public void initLog() {
        if (!initialized) return;
        restoreLogs();
    }

    /**
     * The logger is released before every entry in logDir, including the current file, moves to
     * the remove directory. In logcat mode the staged upload files go there too, and then a new
     * log file is opened.
     */
    public void close() {
        if (!initialized) return;
        uid = "";
        OutPointLogger.release();
        clearDir(logDir);
        if (!isMainLog) clearDir(uploadDir);
        initNewLog();
    }

    public void log(@NonNull String log) {
        if (!initialized) return;
        // 每次 log 前监测文件时间
        rotateIfStale();
        OutPointLogger.write(log);
    }

    // true 表示有可上传文件
    public boolean upload() {
        if (!initialized) return false;
        // Closing the current file first lets it be staged with the rest, and a new file is opened
        // for later writes.
        finishLogFile();
        String today = DateUtils.getCurrentDate();
        String yesterday = DateUtils.getPreviousDate();
        boolean uploadFile = false;
        List<String> mmapFileList = OutPointLogger.getUploadFilesList();
        if (null != mmapFileList) {
            for (String filePath : mmapFileList) {
                if (TextUtils.isEmpty(filePath)) continue;
                // A plain substring test of the full path against the date strings from DateUtils.
                // Files from older days are moved to the remove directory instead of being staged.
                if (filePath.contains(today) || filePath.contains(yesterday)) {
                    moveToUpload(filePath);
                    uploadFile = true;
                } else {
                    moveToRemove(filePath);
                }
            }
        }
        return uploadFile;
    }

    /**
     * Fails at once through the callback when there is no network. Otherwise it sends the files
     * staged in uploadDir plus current logger files dated today or yesterday, and these current
     * files are sent from where they are, without staging.
     */
    public void doUpload(@NonNull Context context, @Nullable HashMap<String, Serializable> extraData) {
        if (!initialized) return;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (uploadCallback != null) {
                uploadCallback.onFailed("", "Network not available!");
            }
            return;
        }
        String today = DateUtils.getCurrentDate();
        String yesterday = DateUtils.getPreviousDate();
        // listFiles returns null when the directory is missing, and that is treated as no staged
        // files.
        File[] files = new File(uploadDir).listFiles();
        final List<File> uploadFileList = files == null ?
                new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        final List<String> mmapFileList = OutPointLogger.getUploadFilesList();
        if (null != mmapFileList) {
            for (String filePath : mmapFileList) {
                if (TextUtils.isEmpty(filePath)) continue;
                File file = new File(filePath);
                if (file.getName().contains(today) || file.getName().contains(yesterday)) {
                    uploadFileList.add(file);
                } else {
                    moveToRemove(file);
                }
            }
        }
        // Each file starts as "" (pending), and a callback replaces that with "ok" or
        // "code:message". If the list is empty no upload starts, so uploadCallback is not called.
        final Map<String, String> statusMap = new HashMap<>();
        for (File file : uploadFileList) {
            statusMap.put(file.getName(), "");
        }
        final LogIndex index = createIndex(today, extraData);
        for (final File file : uploadFileList) {
            // The first argument is whether a uid is set. Each callback updates the shared
            // statusMap and index and then calls reportResult, so the final report comes from the
            // callback that fills the last pending entry.
            StorageService.instance.putObject(!TextUtils.isEmpty(uid), file.getName(), file, new IDataCallback() {
                public void onFileUploaded(@NonNull File uploadedFile, @Nullable StorageInfo info) {
                    index.addStorageInfo(info);
                    if (statusMap.containsKey(uploadedFile.getName())) {
                        statusMap.put(uploadedFile.getName(), "ok");
                    }
                    moveToRemove(uploadedFile);
                    reportResult(statusMap, index);
                }

                public void onFileFailed(@NonNull File failedFile, @Nullable StorageInfo info, @Nullable String errorCode,
                                         @Nullable String errorMsg) {
                    if (statusMap.containsKey(failedFile.getName())) {
                        // Concatenation turns a null code or message into the text "null", which
                        // reportResult maps back to null. For example, errorCode null and errorMsg
                        // "timeout" give "null:timeout" and then onFailed(null, "timeout").
                        statusMap.put(failedFile.getName(), errorCode + ":" + errorMsg);
                    }
                    reportResult(statusMap, index);
                }

                @Override
                public void onFailed(@NonNull Object target, @Nullable Object info, @Nullable String errorCode,
                                     @Nullable String errorMsg) {
                    // The generic callbacks cast target and info and pass them to the typed
                    // handlers above.
                    onFileFailed((File) target, (StorageInfo) info, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(@NonNull Object target, @Nullable Object info) {
                    onFileUploaded((File) target, (StorageInfo) info);
                }
            });
        }
    }

    public void delete() {
        if (!initialized) return;
        // Only files in removeDir are touched, each removed through OutPointLogger by absolute
        // path, and a missing directory is a no-op.
        File[] files = new File(removeDir).listFiles();
        if (files == null) return;
        for (File file : files) {
            OutPointLogger.removeFile(file.getAbsolutePath());
        }
    }

    public String getRemoveLogDir() {
        return removeDir;
    }

    public String getUploadLogDir() {
        return uploadDir;
    }

    // 上传日志会回调此接口
    public void setUploadCallback(@Nullable UploadCallback callback) {
        uploadCallback = callback;
    }

    public void logcat(@NonNull String message) {
        if (!initialized) return;
        rotateIfStale();
        // Messages longer than 8000 characters are written in slices, each followed by a chunk
        // marker. For 20000 characters maxIndex is 2, giving slices 0–8000, 8000–16000 and
        // 16000–20000.
        int len = 8000;
        int size = message.length();
        if (size > len) {
            int maxIndex = size / len;
            for (int i = 0; i <= maxIndex; i++) {
                // 分段写入，降低一次性写入的数据量
                int end = (i + 1) * len;
                if (end < size) {
                    OutPointLogger.write(message.substring(i * len, end) + "\n===== chunk =====");
                } else {
                    OutPointLogger.write(message.substring(i * len) + "\n===== chunk =====");
                }
            }

        } else {
            OutPointLogger.write(message);
        }
        // Closing the file after each message moves it to the remove directory and opens a fresh
        // one for the next call.
        finishLogFile();
    }

    // 监测是否应该结束当前的日志文件
    private void rotateIfStale() {
        // Only .mmap2 files count. One file whose name lacks today's date is enough to close the
        // current file.
        File[] fileArr = new File(logDir).listFiles();
        if (fileArr == null) return;
        for (File file : fileArr) {
            if (!isMmapLog(file)) continue;
            if (isNotToday(file)) {
                finishLogFile();
                return;
            }
        }
    }

    private void restoreLogs() {
        File[] fileArr = new File(logDir).listFiles();
        if (fileArr == null) {
            initNewLog();
            return;
        }
        for (File file : fileArr) {
            if (!isMmapLog(file)) continue;
            String name = file.getName();
            // Drops the first character and the six-character ".mmap2" suffix to get the pattern
            // passed back to OutPointLogger.init; for "xname.mmap2" the pattern is "name".
            String pattern = name.substring(1, name.length() - 6);
            OutPointLogger.init(logDir, pattern);
            if (isNotToday(file)) {
                finishLogFile();
            }
            // Only the first .mmap2 file found is reopened. When there is none, the loop ends and
            // a new file is started.
            return;
        }
        initNewLog();
    }

    private void ensureDir(@NonNull String dirname) {
        File dir = new File(dirname);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void clearDir(@NonNull String dirPath) {
        // Moves every entry to the remove directory, not only .mmap2 files.
        File[] fileArr = new File(dirPath).listFiles();
        if (null != fileArr) {
            for (File file : fileArr) {
                moveToRemove(file);
            }
        }
    }

    private boolean isMmapLog(@NonNull File file) {
        return file.getName().endsWith(".mmap2");
    }

    private boolean isNotToday(@NonNull File file) {
        // A name with no date in it also counts as not today.
        return !file.getName().contains(DateUtils.getCurrentDate());
    }

    private void finishLogFile() {
        // Order matters here. The logger is released before its files are moved, and a new file is
        // opened afterwards so later writes have a target.
        OutPointLogger.release();
        moveLogsToRemove(logDir);
        initNewLog();
    }

    private void moveLogsToRemove(@NonNull String dirPath) {
        File[] fileArr = new File(dirPath).listFiles();
        if (null == fileArr) return;
        for (File file : fileArr) {
            if (!isMmapLog(file)) continue;
            moveToRemove(file);
        }
    }

    private void moveToRemove(@NonNull File file) {
        moveFile(file, removeDir);
    }

    private void moveToRemove(@NonNull String filePath) {
        moveFile(new File(filePath), removeDir);
    }

    private void moveToUpload(@NonNull String filePath) {
        moveFile(new File(filePath), uploadDir);
    }

    private void moveFile(@NonNull File file, @NonNull String dir) {
        // The target is dir plus the file name, which relies on dir ending with a separator.
        // renameTo is tried first. When it returns false on Android O or later, Files.move is
        // attempted, and if that throws, the file stays where it was.
        if (!file.renameTo(new File(dir + file.getName())) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.move(Paths.get(file.getAbsolutePath()), Paths.get(dir + file.getName()));
            } catch (IOException e) {
            }
        }
    }

    private void initNewLog() {
        // 文件名 appid_appversion_plat_logName_日期_时间
        String today = DateUtils.getCurrentDate();
        // Reads the fields set by init and puts today's date in the name, so isNotToday and the
        // date filters in upload and doUpload can match it.
        StringBuilder builder = new StringBuilder();
        builder.append(appId).append(separator)
                .append(appVersion).append(separator)
                .append(platform).append(separator)
                .append(isMainLog ? mainName : logcatName).append(separator)
                .append(today).append(separator)
                .append(DateUtils.getCurrentTime());
        OutPointLogger.init(logDir, builder.toString());
    }

    private LogIndex createIndex(String date, HashMap<String, Serializable> extraData) {
        LogIndex index = new LogIndex();
        index.appId = this.appId;
        index.appVersion = this.appVersion;
        index.appVersionCode = this.appVersionCode;
        index.platform = this.platform;
        index.date = date;
        // uid is read when the index is built. extra keeps LogIndex's default when extraData is
        // null.
        index.uid = uid;
        if (extraData != null) {
            index.extra = extraData;
        }
        return index;
    }

    private void reportResult(Map<String, String> statusMap, LogIndex index) {
        // 上传完成
        boolean complete = true;
        // Any entry still "" means a file is pending, so nothing is reported yet.
        for (String value : statusMap.values()) {
            if (TextUtils.isEmpty(value)) {
                complete = false;
                break;
            }
        }
        if (complete) {
            for (String value : statusMap.values()) {
                // 若有失败的日志则不上传索引，回调并直接退出
                if (!TextUtils.equals("ok", value)) {
                    if (uploadCallback != null) {
                        // Only the first two parts are used, and a value with no colon gives
                        // onFailed(null, null).
                        String[] info = value.split(":");
                        if (info.length < 2) {
                            uploadCallback.onFailed(null, null);
                        } else {
                            uploadCallback.onFailed("null".equals(info[0]) ? null : info[0],
                                    "null".equals(info[1]) ? null : info[1]);
                        }
                    }
                    return;
                }
            }
            // The index is sent only after every file has reported "ok", and its outcome is what
            // reaches uploadCallback.
            StorageService.instance.report(!TextUtils.isEmpty(uid), index, new ICallback() {
                @Override
                public void onSuccess() {
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess();
                    }
                }

                @Override
                public void onFailed(@Nullable String errCode, @Nullable String errMsg) {
                    if (uploadCallback != null) {
                        uploadCallback.onFailed(errCode, errMsg);
                    }
                }
            });
        }
    }
}
