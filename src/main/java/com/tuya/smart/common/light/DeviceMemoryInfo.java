/*
 * Reports the size of the data partition and RAM figures read from /proc/meminfo as text. Every
 * figure is converted from kilobytes to gigabytes by dividing twice by 1024. The storage methods
 * query StatFs on each call, so the summary method reads the file system twice.
 */
package com.tuya.smart.common.light;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceMemoryInfo {

    public static long getAvailableStorageKb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Blocks times block size gives bytes, computed in long; dividing by 1024 gives KB, e.g.
        // 1000 blocks of 4096 bytes give 4000.
        return availableBlocks * blockSize / 1024;
    }

    public static long getTotalStorageKb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize / 1024;
    }

    public static String getStorageSummary() {
        // Dividing KB by 1024 twice gives GB as a float, e.g. 2097152 KB prints as 2.0.
        return "Available:" + getAvailableStorageKb() / 1024f / 1024f + "/" + "Total:" + getTotalStorageKb() / 1024f / 1024f + " GB";
    }

    public static String getMemoryInfo() {
        String available = "0";
        String total = "0";
        File file = new File("/proc/meminfo");
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains("MemTotal:")) {
                    int startIndex = line.indexOf(":");
                    total = line.substring(startIndex + 1);
                }
                if (line.contains("MemAvailable:")) {
                    int startIndex = line.indexOf(":");
                    available = line.substring(startIndex + 1);
                    // The loop stops at MemAvailable, so a MemTotal line after it would leave
                    // total at "0".
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String result = "";
        try {
            // Spaces and a kB unit are stripped before parsing, e.g. " 2097152 kB" becomes 2097152
            // and prints 2.0. Values not found in the file stay "0" and print 0.0.
            result = "Available:" + Float.parseFloat(available.replace(" ", "").toLowerCase().replace("kb", "")) / 1024f / 1024f
                + "/" + "Total:" + Float.parseFloat(total.replace(" ", "").toLowerCase()
                .replace("kb", "")) / 1024f / 1024f + "GB";
        } catch (Exception e) {
            // unparsable values leave the result empty
        }
        return result;
    }
}
