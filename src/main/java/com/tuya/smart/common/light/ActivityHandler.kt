/*
 * Abstract callback whose subclasses implement handle to act on the given Activity.
 */
package com.tuya.smart.common.light

import android.app.Activity

abstract class ActivityHandler { abstract fun handle(activity: Activity) }
