// Stand-in for the Tencent MTA statistics SDK (com.tencent.wxop.stat), which no registry here serves; written from
// the project's callers. The event kinds that the page-view and error events report.
package com.tencent.wxop.stat.event;

import com.tencent.wxop.stat.a.e;

public class EventType extends e {
    public static final EventType PAGE_VIEW = new EventType(1);
    public static final EventType ERROR = new EventType(3);

    protected EventType(int code) {
        super(code);
    }
}
