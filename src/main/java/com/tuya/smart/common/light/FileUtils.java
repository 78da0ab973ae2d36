/*
 * Static helpers over the file system: delete one regular file, hash a URL into a name, list the
 * plain file names in a folder, and make sure a path exists. Each works on paths given as strings
 * and holds no state.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class FileUtils {

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        // Returns true only when the path names an existing regular file and the delete succeeds,
        // so a directory or a missing path gives false.
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                String message = "Copy_Delete.deleteSingleFile: delete file : " + filePath + " success！";
                return true;
            } else {
                String message = "Copy_Delete.deleteSingleFile: delete file : " + filePath + " failure！";
            }
        } else {
            String message = "Copy_Delete.deleteSingleFile: delete file : " + filePath + " failure！";
        }

        return false;
    }

    @NonNull
    public static String md5Base64Name(String fileUrl) {
        // Delegates entirely to MD5Util.
        return MD5Util.md5AsBase64For16(fileUrl);
    }

    public static Vector<String> listFileNames(String path) {
        Vector<String> listName = new Vector<>();
        File file = new File(path);
        // listFiles gives null when the path is missing, is not a directory or cannot be read, and
        // that case yields an empty vector.
        File[] paths = file.listFiles();
        if (!file.exists() || paths == null) {
            return listName;
        }
        for (int i = 0; i < paths.length; i++) {
            // Only direct children that are not directories are named. Subfolders are not walked,
            // and the order follows listFiles.
            if (!paths[i].isDirectory()) {
                String name = paths[i].getName();
                String message = "file name ： " + name;
                listName.add(name);
            }
        }
        return listName;
    }

    public static String createDirectory(String filePath) throws IOException {
        File outFile = new File(filePath);
        // mkdirs returns false when the path already exists or cannot be made. createNewFile then
        // makes an empty file only if nothing is there, and any IOException it raises goes to the
        // caller. The absolute path is returned in every case that does not throw.
        if(!outFile.mkdirs()){
            outFile.createNewFile();
        }
        return outFile.getAbsolutePath();
    }
}
