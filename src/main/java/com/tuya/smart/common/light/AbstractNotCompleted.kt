/*
 * Abstract base joining ThrowableCallback with the coroutines NotCompleted marker interface.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.NotCompleted

public abstract class AbstractNotCompleted : ThrowableCallback(), NotCompleted
