/*
 * Caches JSON-serialized objects and lists as files under a "dt" folder in the deletable cache
 * directory. Each key gets one file per current language. Reads return null when the file is
 * missing or the content cannot be parsed as the requested class.
 */
package com.tuya.smart.common.light

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.sdk.TuyaSdk
import java.io.File

object FileStorage {
    private val DATA_DIR_SUFFIX: String = File.separator + "dt"
    val baseDir: String
        get() = CacheUtils.getDeletableCacheDirectory() + DATA_DIR_SUFFIX + File.separator

    public fun fileExists(name: String) = File(name).exists()

    public fun <T> readObject(key: String, clazz: Class<T>): T? {
        val data = if(fileExists(getFilePath(key))){
            FileUtils3.readFile(getFilePath(key)).let {
                // Any parse exception is swallowed and turned into null, so callers cannot tell a
                // corrupt file from a missing one.
                try { JSON.parseObject(it, clazz) }
                catch (e: Exception){ null }
            }
        }else null
        return data
    }

    // one cache file per key and current language
    public fun getFilePath(key: String) =
        baseDir + key + "2" + TyCommonUtil.getLang(TuyaSdk.getApplication())

    public fun writeObject(obj: Any, key: String) {
        File(baseDir).let {
            // The directory is created before writing because writeFile targets a path inside it.
            if(!it.exists()) it.mkdirs()
        }
        if(!FileUtils3.writeFile(JSON.toJSONBytes(obj), getFilePath(key)))
            // A failed write deletes the whole data directory, not just this key's file.
            FileUtils3.deleteFile(File(baseDir))
    }

    public fun <T> readList(key: String, clazz: Class<T>): MutableList<T>? {
        val data = if(fileExists(getFilePath(key))){
            FileUtils3.readFile(getFilePath(key))?.let {
                try { JSON.parseArray(it, clazz) }
                catch (e: Exception){ null }
            }
        }else null
        // The safe cast yields null instead of throwing if the parsed value is not a MutableList.
        return data as? MutableList<T>
    }
}
