/*
 * Returns the last "/"-separated segment of a path, cut at its first underscore when it has one.
 */
package com.tuya.smart.common.light;

public class PathNameUtils {

    /**
     * For "dir/panel_1.json" the last segment "panel_1.json" gives "panel". For "dir/panel.json"
     * the method returns "panel.json" unchanged.
     */
    public static String getBaseName(String jsonPath) {
        String[] dirPathList = jsonPath.split("/");
        if (dirPathList.length >= 0) {
            String fileName = dirPathList[dirPathList.length - 1];

            if (!fileName.contains("_")) {
                return fileName;
            }

            String[] fileNames = fileName.split("_");
            if (fileNames.length >= 0) {
                return fileNames[0];
            }
        }
        return jsonPath;
    }

}
