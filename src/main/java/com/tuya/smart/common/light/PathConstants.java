/*
 * Holds path fragments, each prefixed with the platform file separator, for the i18n and
 * head-picture subdirectories.
 */
package com.tuya.smart.common.light;

import java.io.File;

public class PathConstants {
    public static final String I18N_DIR = File.separator + "i18n";
    public static final String HEADPIC_DIR = File.separator + "headpic";

    static {
        String dtDir = File.separator + "dt";
        String h5Uri = "content://app.example" + File.separator + "h5";
    }
}
