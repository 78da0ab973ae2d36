// Resolves the file a camera capture was written to: the given path, else the path of its uri.
package com.tuya.smart.common.light;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileResolver {
    private FileResolver() {
    }

    public static String resolvePath(String path, Uri uri, Context context) {
        if (path != null && new File(path).exists()) {
            return path;
        }
        return uri != null && uri.getPath() != null ? uri.getPath() : path;
    }
}
