package com.tuya.smart.common.light

import kotlinx.coroutines.Delay

/**
 * Dispatcher base that also implements [Delay].
 */
abstract class TimedDispatcher : MainDispatcher(), Delay
