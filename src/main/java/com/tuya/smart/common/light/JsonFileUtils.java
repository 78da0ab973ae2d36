/*
 * Reads a UTF-8 text file into one string and checks whether the JSON object parsed from it holds
 * a given key whose value is itself a JSON object. hasJsonKey relies on readFile, which returns an
 * empty string when the file cannot be read.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class JsonFileUtils {

    /**
     * 读取本地配置
     *
     * @param filePath 文件路径
     * @return 配置json
     */
    public static String readFile(String filePath) {
        // readLine strips line terminators and they are not added back, so a file holding "a", a
        // newline and "b" yields "ab".
        StringBuilder sb = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(filePath);
            isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing br also closes the reader and stream it wraps.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static boolean hasJsonKey(String jonFilePath, @NonNull String key) {
        // A null or empty path or key yields false without opening the file.
        if (TextUtils.isEmpty(jonFilePath) || TextUtils.isEmpty(key)) {
            return false;
        }
        String content = readFile(jonFilePath);
        // Empty content skips parsing, and a null parse result is also treated as the key being
        // absent.
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null && jsonObject.containsKey(key)) {
                Object cityObj = jsonObject.get(key);
                // Only an object value counts: {"city":{}} gives true for "city", while
                // {"city":"x"} or an array value gives false.
                if (cityObj instanceof JSONObject && !TextUtils.isEmpty(((JSONObject) cityObj).toJSONString())) {
                    return true;
                }
            }
        }
        return false;
    }

}
