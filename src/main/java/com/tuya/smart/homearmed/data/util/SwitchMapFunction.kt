/*
 * Adapts a Kotlin lambda to the androidx Function interface, passing each apply argument, null
 * included, straight through.
 */
package com.tuya.smart.homearmed.data.util

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

class SwitchMapFunction(private val transform: Function1<Any?, LiveData<Any>>) : Function<Any?, LiveData<Any>> {

    override fun apply(o: Any?): LiveData<Any> = transform.invoke(o)
}
