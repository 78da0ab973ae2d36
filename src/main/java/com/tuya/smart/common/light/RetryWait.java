// The wait before the next request, as a server's reply named it.
package com.tuya.smart.common.light;

public final class RetryWait extends RequestWaitInfo {
    private final long waitMillis;

    public RetryWait(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    @Override
    public long getWaitMillis() {
        return waitMillis;
    }
}
