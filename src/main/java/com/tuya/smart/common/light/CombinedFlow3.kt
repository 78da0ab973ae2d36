/*
 * Abstract flow holding two source flows and a three-argument transform, each set after
 * construction.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow

abstract class CombinedFlow3 : Flow<Any?> {
    lateinit var firstFlow: Flow<Any?>

    lateinit var secondFlow: Flow<Any?>

    lateinit var transform: Function3<Any?, Any, Any, Any?>
}
