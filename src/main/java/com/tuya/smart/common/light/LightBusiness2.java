/*
 * Subclass of Business that adds no members, so it behaves exactly as Business.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;

public class LightBusiness2 extends Business {

}
