/*
 * Runnable that passes a list, a fixed type of 1 and a flag to CallbackHost.dispatchList, then
 * empties the list, because the only constructor always sets clearList to true.
 */
package com.tuya.smart.common.light;

import java.util.List;

public final class ListFlushRunnable implements Runnable {
    public final int type;
    public final boolean flag;
    public final boolean clearList;
    public final CallbackHost host;
    public final List list;

    public ListFlushRunnable(CallbackHost host, List list, boolean flag) {
        this.host = host;
        this.list = list;
        this.type = 1;
        this.flag = flag;
        this.clearList = true;
    }


    @Override
    public final void run() {
        CallbackHost.dispatchList(host, list, type, flag);
        if (clearList) {
            list.clear();
        }

    }
}
