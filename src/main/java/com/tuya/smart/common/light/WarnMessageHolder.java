/*
 * Holds one WarnMessageBean given at construction and returns it from getWarnMessage; the public
 * field can also be reassigned directly.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.WarnMessageBean;

public class WarnMessageHolder {

    public WarnMessageBean warnMessage;

    public WarnMessageHolder(WarnMessageBean warnMessageBean) {
        this.warnMessage = warnMessageBean;
    }

    public WarnMessageBean getWarnMessage() {
        return warnMessage;
    }
}
