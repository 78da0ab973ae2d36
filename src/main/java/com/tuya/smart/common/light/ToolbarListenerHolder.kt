/*
 * Process-wide nullable slots for the two toolbar listeners, exposed to Java as static accessors;
 * both stay null until assigned.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener

object ToolbarListenerHolder {
    @JvmStatic
    var toolbarStateListener: IToolbarStateListener? = null
    @JvmStatic
    var toolbarLineStateListener: IToolbarLineStateListener? = null

}
