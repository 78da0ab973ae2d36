// Network business object held by GroupTimerModel for group timers; released with the model.
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;

public class GroupTimerBusiness extends Business {
}
