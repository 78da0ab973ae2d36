/*
 * Places the bundled base script file under the app's private files directory. getRnDir and
 * getBundlePath build the target path from the application given by ServiceLocator3.
 * ensureBundleDir creates the rn directory, and copyBundleFromAssets copies the asset there once.
 */
package com.tuya.smart.common.light;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BundlePaths {
    /**
     * An existing file is kept and counts as success, so the copy happens only once. The rn
     * directory must already exist, since createNewFile fails without it and the method then
     * returns false.
     */
    public static boolean copyBundleFromAssets() {
        String bundlePath = getBundlePath();
        File bundleFile = new File(bundlePath);
        if (!bundleFile.exists()) {
            try {
                bundleFile.createNewFile();
                try (InputStream is = ServiceLocator3.getApplication().getAssets().open("split/base.jsbundle");
                     OutputStream os = new FileOutputStream(bundleFile)) {
                byte[] buffer = new byte[1024];

                while(true) {
                    int length;
                    if ((length = is.read(buffer)) <= 0) {
                        is.close();
                        os.close();
                        break;
                    }

                    os.write(buffer, 0, length);
                }
                }
            } catch (Exception e) {
                // Removes the partial file so the next call retries instead of treating the copy
                // as done.
                if (bundleFile.exists()) {
                    try {
                        bundleFile.delete();
                    } catch (Exception deleteError) {
                    }
                }

                return false;
            }
        }

        return true;
    }

    public static String getBundlePath() {
        // TuyaSdkConfig.appStorage is joined straight onto the file name with no separator.
        return getRnDir() + File.separator + TuyaSdkConfig.appStorage + "base.jsbundle";
    }

    public static void ensureBundleDir() {
        File dir = new File(getRnDir());
        if (!dir.exists()) {
            // mkdir creates only the last level, so the files directory itself must exist.
            dir.mkdir();
        }

    }

    public static String getRnDir() {
        return ServiceLocator3.getApplication().getFilesDir().getAbsolutePath() + File.separator + "rn";
    }
}
