/*
 * Filesystem helpers for copying and deleting directory trees and for picking files by a timestamp
 * embedded in their names. copyFolder and deleteFolder recurse into subdirectories, and
 * deleteFolder uses deleteFile for plain files. The methods share no state.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils2 {
    public static void copyFolder(String oldPath, String newPath) {
        try {
            (new File(newPath)).mkdirs();
            File sourceDir = new File(oldPath);
            String[] file = sourceDir.list();
            String temp = "";

            for(String s : file) {
                // The labelled block works as continue: break entry skips to the next name once a
                // subdirectory has been copied recursively or the entry is neither file nor
                // directory.
                entry: {
                    if (oldPath.endsWith(File.separator)) {
                        temp = oldPath + s;
                    } else {
                        temp = oldPath + File.separator + s;
                    }

                    File temp1  = new File(temp);
                    if (!temp1.isFile()) {
                        if (temp1.isDirectory()) {
                            copyFolder(oldPath + "/" + s, newPath + "/" + s);
                        }
                        break entry;
                    }

                    FileInputStream input = new FileInputStream(temp1);
                    try {
                        // An existing file of the same name is overwritten; the streams close
                        // output first, then input, even when a read or write fails.
                        FileOutputStream output = new FileOutputStream(newPath + "/" + temp1.getName());
                        try {
                            byte[] b = new byte[5120];

                            int len;
                            while((len = input.read(b)) != -1) {
                                output.write(b, 0, len);
                            }

                            output.flush();
                        } finally {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                }
            }

        } catch (Exception e) {
            // Any failure stops the whole copy and leaves the files copied so far in place.
            e.printStackTrace();
        }
    }

    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Returns false for directories and missing paths.
        return file.isFile() && file.exists() ? file.delete() : false;
    }

    public static boolean deleteFolder(String folder) {
        boolean flag = true;
        File file = null;
        String folderHanler = "";
        if (!folder.endsWith(File.separator)) {
            folderHanler = folder + File.separator;
        } else {
            folderHanler = folder;
        }

        file = new File(folderHanler);
        // An empty folder skips the loop with flag still true and is deleted; the first child that
        // fails to delete stops the walk and leaves this folder in place.
        if (file.exists() && file.isDirectory()) {
            File[] children = file.listFiles();

            for(File child : children) {
                flag = child.isFile();
                String path = child.getAbsolutePath();
                if (flag) {
                    flag = deleteFile(path);
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteFolder(path);
                    if (!flag) {
                        break;
                    }
                }
            }

            return !flag ? false : file.delete();
        } else {
            return false;
        }
    }

    public static File[] listFiles(String folder, final String timestamp) {
        File file = new File(folder);
        File[] empty = new File[0];
        if (file.isDirectory()) {
            // Keeps the files whose name part after the first "-" is older than the timestamp
            return file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String name = pathname.getName();
                    // A name without "-" or with a non-numeric second part throws below and stays
                    // in the result; e.g. "log-100-a" is kept for timestamp "200" but dropped for
                    // "100".
                    String[] scream = name.split("-");
                    boolean isValid = true;

                    try {
                        String time = scream[1];
                        if (Long.valueOf(timestamp) <= Long.valueOf(time)) {
                            isValid = false;
                        }
                    } catch (Exception e) {
                        DebugLogger.e("FileUtil", "filters file error " + e.getMessage());
                    }

                    return isValid;
                }
            });
        }

        return empty;
    }
}
