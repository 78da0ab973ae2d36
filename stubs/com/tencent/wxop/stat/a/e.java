// Stand-in for the Tencent MTA statistics SDK (com.tencent.wxop.stat), which no registry here serves; written from
// the project's callers; the names are kept as the callers use them. The kind of a statistics event, with the
// code sent as "et". A class, not an enum, so that EventType can add kinds.
package com.tencent.wxop.stat.a;

public class e {
    public static final e PAGE_VIEW = new e(1);
    public static final e SESSION_ENV = new e(2);
    public static final e ERROR = new e(3);
    public static final e CUSTOM = new e(1000);
    public static final e ADDITION = new e(1001);
    public static final e MONITOR_STAT = new e(1002);
    public static final e MTA_GAME_USER = new e(1003);
    public static final e NETWORK_MONITOR = new e(1004);
    public static final e NETWORK_DETECTOR = new e(1005);

    private final int code;

    protected e(int code) {
        this.code = code;
    }

    /** The code of this kind. */
    public int r() {
        return code;
    }
}
