// Stand-in for the log helper of the older Tencent WeChat SDK (com.tencent.mm.sdk), which no registry here serves;
// written from the project's callers; the names are kept as the callers use them.
package com.tencent.mm.sdk.b;

import android.util.Log;

public class a {
    /** Logs an information line under the tag. */
    public static void bppdpdq(String tag, String msg) {
        Log.i(tag, msg);
    }
}
