/*
 * Image file helpers built on a ReactContext's ContentResolver and java.io.File. They resolve a
 * content Uri to its MediaStore DATA path, delete a directory's direct children, and remove an
 * image from both the MediaStore images table and disk.
 */
package com.tuya.smart.common.light

import android.net.Uri
import android.provider.MediaStore

import com.facebook.react.bridge.ReactContext

import java.io.File

object ImageFileUtils {


    /**
     * 根据图片的uri返回图片的绝对路径
     *
     * @param uri 图片的uri
     * @return 如果能查到uri对应的图片路径，返回该路径，否则返回空字符串
     */
    fun getImagePath(context: ReactContext, uri: Uri?): String {
        var IMAGE_DIR = ""
        if (uri == null) {
            return ""
        }
        // Only the first row is read, and a null cursor or an empty result leaves the path as an
        // empty string.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.run {
            if (this.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                IMAGE_DIR = cursor.getString(index)
            }
            cursor.close()
        }
        return IMAGE_DIR

    }


    /**
     * 删除目录下文件
     *
     * @param file 目录
     */
    fun deleteFilesIn(file: File?) {
        if (null != file && file.exists()) {
            val files = file.listFiles()
            if (null != files) {
                // Only direct children are removed, and File.delete does not remove a subdirectory
                // that still has content.
                for (childFile in files) {
                    deleteFile(childFile)
                }
            }
        }
    }


    /**
     * 删除文件
     *
     * @param file 文件
     */
    fun deleteFile(file: File?) {
        if (null != file && file.exists()) {
            file.delete()
        }
    }

    fun deleteImage(context: ReactContext, imageUri: String) {
        if (imageUri.isEmpty()) {
            return
        }
        // The MediaStore row is matched on its DATA column equal to imageUri, so imageUri must be
        // the file path, the same one then deleted from disk below.
        context.contentResolver.delete(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "${MediaStore.Images.Media.DATA}=?",
            arrayOf<String>(imageUri)
        )

        val file = File(imageUri)
        if (file.exists()) {
            file.delete()
        }
    }
}
