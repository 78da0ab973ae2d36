/*
 * Sets up the UI theme config. Each load copies the bundled assets JSON over the config file,
 * reads that file back as UTF-8 and hands the text to ThemeConfig. When the text is empty, the
 * default light theme is used instead.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.theme.config.ThemeConfig
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset

/**
 *Description: 加载assets文件目录下的tyTheme/ui_theme_config.json配置
 */
object ThemeConfigLoader {

    /**
     * 获取filesDir下的tyTheme/ui_theme_config.json文件，不存在时创建
     */
    fun getThemeConfigFile(context: Context): File {
        // The directory and file are created only when missing; existing content is kept.
        val configDir = File(context.filesDir, "tyTheme").apply {
            if (!exists()) {
                mkdirs()
            }
        }
        val configFilePath = File(configDir, "ui_theme_config.json").apply {
            if (!exists()) {
                createNewFile()
            }
        }
        return configFilePath
    }

    fun loadThemeConfig(context: Context?) {
        // A null context skips loading entirely, leaving ThemeConfig untouched.
        context ?: return
        val configFile = File(ThemePathProvider.getThemeConfigPath(context))
        // Called only to create the directory and file; its return value is not used.
        getThemeConfigFile(context)

        try {
            // A missing or unreadable asset is printed and skipped, so the file keeps whatever it
            // held, possibly nothing.
            val input = context.assets.open("tyTheme/ui_theme_config.json")
            FileIoUtils.writeBytes(configFile, WebResourceLoader.readAll(input))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var json = String(FileIoUtils.readBytes(configFile), Charset.forName("UTF-8"))
        // 配置为空时使用默认的浅色主题
        if (TextUtils.isEmpty(json)) {
            // Covers an empty file, such as a newly created one that no asset was copied into.
            json = JSON.toJSONString(ThemeConfig.getDefaultLightThemeBean())
        }
        ThemeConfig.setThemeConfigJson(json)
    }
}
