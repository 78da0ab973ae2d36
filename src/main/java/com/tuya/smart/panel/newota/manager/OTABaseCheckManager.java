package com.tuya.smart.panel.newota.manager;

import android.app.Activity;

/** OTABaseCheckManager: written from its callers in this repo; holds only the members they use (first pass). */
public class OTABaseCheckManager {
    public static final Object CheckStatusEnum = new Object();
    public void autoCheck(Activity arg0, String arg1) { } // TODO

    /** Nested callback/type used by callers; members still to add. */
    public enum CheckStatusEnum {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface ICheckResult {
    }
}
