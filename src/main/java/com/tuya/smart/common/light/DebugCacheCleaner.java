package com.tuya.smart.common.light;

import android.app.Application;

import java.io.File;

/**
 * Clears the language debug cache: the downloaded language archive and the language file extracted
 * from it (LanguageDownloader writes both to the app's files folder).
 */
public class DebugCacheCleaner {
    public static final String ARCHIVE_NAME = "res.tar";
    public static final String LANGUAGE_FILE_NAME = "language.json";

    /** Deletes both files; returns how many were deleted. Does nothing without an application. */
    public static int clear() {
        Application application = ServiceLocator3.getApplication();
        if (application == null) {
            return 0;
        }
        File dir = application.getFilesDir();
        int deleted = 0;
        for (String name : new String[]{ARCHIVE_NAME, LANGUAGE_FILE_NAME}) {
            File file = new File(dir, name);
            if (file.exists() && file.delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}
