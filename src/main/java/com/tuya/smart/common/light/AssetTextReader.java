/*
 * Reads a text asset fully as UTF-8 and returns it as one string; on an IOException the error is
 * printed and whatever was read before the failure is returned, which may be empty.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {
    public static String readAssetText(Context context,String url) {
        String content = "";
        AssetManager assetManager = context.getAssets();
        StringBuilder sb = new StringBuilder();

        try (InputStreamReader isr = new InputStreamReader(assetManager.open(url), "utf-8");
             BufferedReader br = new BufferedReader(isr)) {
            String mimeTypeLine = null;
            while ((mimeTypeLine = br.readLine()) !=null) {
                // readLine drops line terminators and nothing is added between lines, so the lines
                // "a" and "b" come back as "ab".
                sb.append(mimeTypeLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        content = sb.toString();

        return content;

    }
}
