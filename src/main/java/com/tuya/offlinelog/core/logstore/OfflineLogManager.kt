/*
 * Keeps an offline log on the device as dated memory-mapped session files (".mmap2") written
 * through LogManager, and moves them between a log folder, an upload folder and a remove folder.
 * init must run first: every other public method except setUploadCallback does nothing, or returns
 * false, until it has. log and initLog rotate out any session file whose name lacks today's date,
 * so writes go into today's session. upload stages files in the upload folder, doUpload sends each
 * one through UploadService and reports one combined result to the callback, and doDelete has
 * LogManager remove whatever sits in the remove folder.
 */
package com.tuya.offlinelog.core.logstore

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.tuya.offlinelog.api.UploadCallback
import com.tuya.offlinelog.upload.ICallback
import com.tuya.offlinelog.upload.IDataCallback
import com.tuya.offlinelog.upload.UploadService
import com.tuya.offlinelog.upload.bean.LogIndex
import com.tuya.smart.common.light.DateFormatUtil
import com.tuya.smart.common.light.LogManager
import com.tuya.smart.common.light.NetworkTypeUtil
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths

/**
 * 离线日志：init、log、upload、doUpload、doDelete 接口
 */
enum class OfflineLogManager {
    INSTANCE;

    private var uploadCallback: UploadCallback? = null
    private var initialized: Boolean = false
    private lateinit var logDir: String
    lateinit var removeLogDir: String
        private set
    lateinit var uploadLogDir: String
        private set
    private lateinit var platform: String
    private lateinit var appVersionName: String
    private var appVersionCode: Int = 0
    private lateinit var region: String
    private lateinit var clientId: String
    private lateinit var appId: String

    fun init(
        context: Context,
        clientId: String,
        appId: String,
        appVersionName: String,
        appCode: Int,
        region: String
    ) {
        val defaultLogStoreDirPath =
            context.filesDir.absolutePath + File.separator + "offline"
        logDir = defaultLogStoreDirPath + File.separator + "log"
        // The remove and upload paths end with a separator because moveFile appends the file name
        // directly to them; logDir has none because it is only passed to File and LogManager.init.
        removeLogDir = defaultLogStoreDirPath + File.separator + "remove" + File.separator
        uploadLogDir = defaultLogStoreDirPath + File.separator + "upload" + File.separator
        this.appId = appId
        this.clientId = clientId
        this.appVersionName = appVersionName
        appVersionCode = appCode
        this.region = region
        platform = "Android"
        ensureDir(removeLogDir)
        ensureDir(uploadLogDir)
        initialized = true
    }


    fun initLog() {
        if (!initialized) {
            return
        }
        recoverLogs()
    }

    fun log(log: String) {
        if (!initialized) {
            return
        }
        // Rotation runs before the write, so a session left over from an earlier day is archived
        // first.
        processLogFiles()
        LogManager.write(log)
    }

    fun setUploadCallback(uploadCallback: UploadCallback?) {
        this.uploadCallback = uploadCallback
    }

    public fun upload(): Boolean {
        if (!initialized) {
            return false
        }
        // Rotating first closes the current session and starts a new one before LogManager lists
        // the files to upload.
        rotateLogs()
        var hasFiles = false
        LogManager.getUploadFiles().forEach { path ->
            moveToUploadDir(path)
            hasFiles = true
        }
        return hasFiles
    }

    fun doUpload(context: Context, force: Boolean) {
        if (!initialized) {
            return
        }
        if (!NetworkTypeUtil.isNetworkAvailable(context)) {
            uploadCallback?.onFailed("", "Network not available!")
            return
        }
        val currentDate = DateFormatUtil.getTodayDate()
        // Each file name starts at "" (still pending). With an empty upload folder no putObject
        // call is made, so no callback fires.
        val uploadFiles = File(uploadLogDir).listFiles()?.toList() ?: emptyList()
        val uploadStatus = HashMap<String, String>()
        uploadFiles.forEach { uploadFile ->
            uploadStatus[uploadFile.name] = ""
        }
        val logIndex = LogIndex(
            platform, clientId, appId,
            appVersionName, appVersionCode, region, currentDate
        )
        uploadFiles.forEach { uploadFile ->
            UploadService.putObject(
                force, uploadFile.name, uploadFile,
                object : IDataCallback<File, String> {
                    override fun onSuccess(data1: File, data2: String) {
                        logIndex.addFile(data2)
                        if (uploadStatus.containsKey(data1.name)) {
                            uploadStatus[data1.name] = "ok"
                        }
                        // Files that uploaded are moved to the remove folder for a later doDelete;
                        // files that failed stay in the upload folder.
                        moveToRemoveDir(data1)
                        reportUploadResult(force, uploadStatus, logIndex)
                    }

                    override fun onFailed(data1: File, data2: String, errCode: String?, msg: String?) {
                        if (uploadStatus.containsKey(data1.name)) {
                            // Null parts are rendered as the text "null", which reportUploadResult
                            // turns back into null.
                            uploadStatus[data1.name] = "$errCode:$msg"
                        }
                        reportUploadResult(force, uploadStatus, logIndex)
                    }
                })
        }
    }

    fun doDelete() {
        if (!initialized) {
            return
        }
        val findFiles = File(removeLogDir).listFiles()
        findFiles?.forEach { it ->
            LogManager.removeLogFile(it.absolutePath)
        }
    }

    private fun reportUploadResult(
        dayFile: Boolean,
        uploadStatus: HashMap<String, String>,
        logIndex: LogIndex
    ) {
        // Waits until every file has a result; each callback calls this, and only the last one
        // gets past this check.
        if (uploadStatus.values.any { TextUtils.isEmpty(it) }) {
            return
        }
        uploadStatus.values.forEach { status ->
            if (!TextUtils.equals("ok", status)) {
                // For example "E1:timeout" gives ["E1","timeout"]. "E1:" gives ["E1"], which is
                // reported as onFailed(null, null). "E1:a:b" reports msg "a", because only the
                // first two parts are used.
                val errMsg = status.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (errMsg.size < 2) {
                    uploadCallback?.onFailed(null, null)
                } else {
                    uploadCallback?.onFailed(
                        if (errMsg[0] == "null") null else errMsg[0],
                        if (errMsg[1] == "null") null else errMsg[1])
                }
                // Only the first failure found is reported, and the index is then not sent.
                return
            }
        }
        // The force flag from doUpload is passed on here under the name dayFile.
        UploadService.report(dayFile, logIndex, object : ICallback {
            override fun onSuccess() {
                uploadCallback?.onSuccess()
            }

            override fun onFailed(errCode: String?, msg: String?) {
                uploadCallback?.onFailed(errCode, msg)
            }
        })
    }

    /**
     * 存在不是当天的mmap日志文件时，轮换日志
     */
    private fun processLogFiles() {
        val logFiles = File(logDir).listFiles()
        logFiles?.forEach { it ->
            if (isMmapFile(it) && isNotSessionFile(it)) {
                rotateLogs()
                return
            }
        }
    }

    /**
     * 初始化时恢复已有的mmap日志文件，不是当天的则轮换；没有则新建
     */
    private fun recoverLogs() {
        val logFiles = File(logDir).listFiles()
        logFiles?.forEach {
            if (isMmapFile(it)) {
                // Strips the first character and the 6-character ".mmap2" suffix, so "Sabc.mmap2"
                // gives session "abc". Only the first mmap file listed is reopened.
                val sessionId = it.name.substring(1, it.name.length - 6)
                LogManager.init(logDir, sessionId)
                if (isNotSessionFile(it)) {
                    rotateLogs()
                }
                return
            }
        }
        // Runs only when the log folder holds no mmap file, or cannot be listed.
        createLogFile()
    }

    private fun rotateLogs() {
        LogManager.release()
        // move all mmap log files to remove dir
        archiveLogDir(logDir)
        // create a new log file
        createLogFile()
    }

    private fun archiveLogDir(path: String) {
        File(path).listFiles()?.forEach { it ->
            if (isMmapFile(it)) {
                moveToRemoveDir(it)
            }
        }
    }

    private fun moveToRemoveDir(file: File) {
        moveFile(file, removeLogDir)
    }

    private fun moveToUploadDir(path: String) {
        moveFile(File(path), uploadLogDir)
    }

    private fun moveFile(sourceFile: File, destDir: String) {
        // renameTo is tried first. On API 26 and later Files.move is the fallback; if both fail
        // the file stays where it was, and no error is raised.
        if (!sourceFile.renameTo(File(destDir + sourceFile.name))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Files.move(
                        Paths.get(sourceFile.absolutePath),
                        Paths.get(destDir + sourceFile.name)
                    )
                } catch (ignore: IOException) {
                }
            }
        }
    }

    private fun createLogFile() {
        // Today's date is part of the session id, and isNotSessionFile checks the file name for
        // it.
        val sessionId = "${platform}_${clientId}_${appVersionName}_${DateFormatUtil.getTodayDate()}_${DateFormatUtil.getNowTime()}"
        LogManager.init(logDir, sessionId)
    }

    private fun isMmapFile(file: File) = file.name.endsWith(".mmap2")

    private fun isNotSessionFile(file: File) = !file.name.contains(DateFormatUtil.getTodayDate())

    private fun ensureDir(path: String) {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    companion object
}
