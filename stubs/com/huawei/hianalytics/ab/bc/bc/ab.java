// Stand-in for the Huawei HiAnalytics SDK, which no registry here serves; written from the project's callers; the
// names are kept as the callers use them. Makes a new anonymous device id.
package com.huawei.hianalytics.ab.bc.bc;

import java.util.UUID;

public class ab {
    /** A new random anonymous id (32 hex digits). */
    public static String bdpdqbp() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
