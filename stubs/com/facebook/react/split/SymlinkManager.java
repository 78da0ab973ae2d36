// Stand-in for the split-bundle helper of the React Native build the app was made with (com.facebook.react.split),
// which no registry here serves; written from the project's callers. Keeps, under a base directory, one folder
// per bundle id whose entries are symbolic links to the bundle's files. Each call answers 0 on success and a
// negative code on failure.
package com.facebook.react.split;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class SymlinkManager {
    public static final int ERROR_NO_SOURCE = -1;
    public static final int ERROR_IO = -2;

    private final File baseDir;

    public SymlinkManager(String basePath) {
        this.baseDir = new File(basePath);
    }

    private File linkDir(String id) {
        return new File(baseDir, id);
    }

    /** Links every file inside dir into the folder of the id. */
    public int symlinkFilesInsideDir(String dir, String id) {
        File source = new File(dir);
        File[] files = source.listFiles();
        if (files == null) {
            return ERROR_NO_SOURCE;
        }
        File target = linkDir(id);
        if (!target.isDirectory() && !target.mkdirs()) {
            return ERROR_IO;
        }
        try {
            for (File file : files) {
                Path link = new File(target, file.getName()).toPath();
                Files.deleteIfExists(link);
                Files.createSymbolicLink(link, file.getAbsoluteFile().toPath());
            }
            return 0;
        } catch (IOException | UnsupportedOperationException | SecurityException e) {
            return ERROR_IO;
        }
    }

    /** Links the file or folder at path into the folder of the id, under its own name. */
    public int createSymlink(String path, String id) {
        File source = new File(path);
        if (!source.exists()) {
            return ERROR_NO_SOURCE;
        }
        File target = linkDir(id);
        if (!target.isDirectory() && !target.mkdirs()) {
            return ERROR_IO;
        }
        try {
            Path link = new File(target, source.getName()).toPath();
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, source.getAbsoluteFile().toPath());
            return 0;
        } catch (IOException | UnsupportedOperationException | SecurityException e) {
            return ERROR_IO;
        }
    }

    /** Removes the links of the id (the linked files stay). */
    public int unlinkFiles(String id) {
        File target = linkDir(id);
        File[] files = target.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (Files.isSymbolicLink(file.toPath()) && !file.delete()) {
                return ERROR_IO;
            }
        }
        return 0;
    }
}
