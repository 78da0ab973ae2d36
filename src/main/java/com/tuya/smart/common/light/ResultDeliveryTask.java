/*
 * A Runnable that, when run, hands its stored list and result to target.deliver, so delivery
 * happens on whichever thread runs it.
 */
package com.tuya.smart.common.light;

import com.tencent.wxop.stat.aj;

import java.util.List;

public final class ResultDeliveryTask implements Runnable {

    public final HttpConfig target;
    public final List list;
    public final aj result;


    public ResultDeliveryTask(HttpConfig httpConfig, List list, aj result) {
        this.target = httpConfig;
        this.list = list;
        this.result = result;
    }

    @Override
    public final void run() {
        target.deliver(this.list, result);
    }
}
