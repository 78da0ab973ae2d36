/*
 * Wipes an app's local storage by deleting entries inside its cache, external cache, shared
 * preferences, databases and files directories, plus any extra paths the caller names. Every entry
 * point resolves a directory and ends in clearDirectory, which empties it but keeps the directory
 * itself.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Environment

import java.io.File

object CacheCleaner {
    
    @JvmStatic
    fun clearAll(context: Context, dirs:ArrayList<String>?) {
        clearCacheDir(context)
        clearExternalCache(context)
        clearSharedPrefs(context)
        clearDatabases(context)
        clearFilesDir(context)
        // A null list skips the extra paths; an empty one does nothing.
        if (dirs != null) {
            for (value in dirs) {
                clearPath(value)
            }
        }
    }
    
    @JvmStatic
    fun clearFilesDir(context: Context) {
        clearDirectory(context.filesDir)
    }
    
    @JvmStatic
    fun clearExternalCache(context: Context) {
        // Only runs when external storage is mounted; otherwise the external cache is left alone.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            clearDirectory(context.externalCacheDir)
        }
    }
    
    @JvmStatic
    fun clearSharedPrefs(context: Context) {
        // Path is built under the app data directory, as "<dataDir>/shared_prefs".
        val prefsDirPath = "${context.applicationInfo.dataDir}${File.separator}shared_prefs"
        clearDirectory(File(prefsDirPath))
    }
    
    @JvmStatic
    fun clearCacheDir(context: Context) {
        clearDirectory(context.cacheDir)
    }
    
    @JvmStatic
    fun clearDatabases(context: Context) {
        val databasesDirPath = "${context.applicationInfo.dataDir}${File.separator}databases"
        clearDirectory(File(databasesDirPath))
    }
    
    @JvmStatic
    fun clearPath(value : String?) {
        clearDirectory(File(value))
    }
    
    @JvmStatic
    fun clearDirectory(directory: File?) {
        // Deletes one level deep: File.delete returns false for a non-empty subdirectory, that
        // result is ignored, and such folders stay.
        if (directory?.exists() == true && directory.isDirectory) {
            directory.listFiles()?.forEach { file ->
                file.delete()
            }
        }
    }
}
