/*
 * Adapts a lambda over Resource to the androidx Function interface; apply asserts its argument
 * non-null, so a null input throws NullPointerException before the lambda runs.
 */
package com.tuya.smart.homearmed.data.util

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.bean.Resource

class SwitchMapWithResourceFunction(val transform: Function1<Resource<*>, LiveData<Any>>) : Function<Resource<*>, LiveData<Any>> {

    override fun apply(r: Resource<*>?): LiveData<Any> {
        return transform.invoke(r!!)
    }

}
