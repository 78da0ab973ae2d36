package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;

/**
 * Cloud request holder of the account check screen (AccountCheckModel): onDestroy, inherited from
 * Business, cancels the requests still running when the screen closes.
 */
public class UserAccountHelper extends Business {
}
