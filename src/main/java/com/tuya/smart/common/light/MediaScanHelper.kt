/*
 * Asks Android's media scanner to index a file so it appears in media listings: on KitKat and
 * later it broadcasts a per-file scan and also scans the parent directory, while on older releases
 * it broadcasts a media-mounted intent for the parent directory.
 */
package com.tuya.smart.common.light

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

object MediaScanHelper {

    fun scanMediaFile(reactContext: ReactApplicationContext, dirFile: File?) {
        // A null file is ignored and nothing is sent.
        dirFile?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val fileUri = Uri.fromFile(it)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri)
                reactContext.sendBroadcast(intent)

                // Also request a scan of the parent directory
                MediaScannerConnection.scanFile(
                    reactContext,
                    arrayOf(it.parent),
                    null,
                    NoOpScanListener
                )
            } else {
                // A file with no parent path sends no broadcast.
                it.parent?.let { parentPath ->
                    reactContext.sendBroadcast(
                        Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(File(parentPath)))
                    )
                }
            }
        }
    }

    /**
     * Passed as the scan callback because the completion result is not used; the scan still runs.
     */
    private object NoOpScanListener : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
            // No-op
        }
    }

}
