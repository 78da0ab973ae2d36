/*
 * Turns any uncaught failure in a NetworkResource's request coroutine into an error Resource on
 * that resource's LiveData, so observers get an error result instead of the exception spreading.
 */
package com.tuya.smart.homearmed.data

import com.tuya.smart.homearmed.data.bean.Resource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Posts an error result to the resource when its request coroutine fails.
 */
class ExceptionHandler<ResultType>(
    key: CoroutineContext.Key<*>,
    private val resource: NetworkResource<ResultType>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // postValue is used because the handler may run off the main thread; the thrown exception
        // is not inspected, so every failure posts the same message.
        resource.liveData.postValue(
            Resource.error(
                "the server is buzy, please try again",
                "the server is buzy, please try again"
            )
        )
    }
}
