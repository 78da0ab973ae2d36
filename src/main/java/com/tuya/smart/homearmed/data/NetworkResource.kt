/*
 * Base class that runs a request as soon as it is built: the constructor puts a loading Resource
 * on the LiveData and launches a coroutine. The coroutine calls createCall, runs onSuccess or
 * onFailure by status, and then posts the result. If anything throws, ExceptionHandler posts an
 * error Resource instead.
 */
package com.tuya.smart.homearmed.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.common.light.createDefaultScope
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.bean.Status
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("LeakingThis")
abstract class NetworkResource<ResultType : Any?> : CoroutineScope {

    protected val scope = createDefaultScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    internal val liveData: MutableLiveData<Resource<ResultType>> = MutableLiveData()

    init {
        // setValue needs the main thread, so subclasses must be built there; later results use
        // postValue.
        liveData.value = Resource.loading(null)
        launch()
    }

    fun launch(): Job {
        // Keyed by the CoroutineExceptionHandler key, so the coroutine uses it as its exception
        // handler; each extra call starts another request on the same LiveData.
        return launch(ExceptionHandler(CoroutineExceptionHandler, this)) {
            val result = createCall()
            if (result.status == Status.SUCCESS) onSuccess()
            if (result.status == Status.ERROR) onFailure()
            liveData.postValue(result)
        }
    }

    abstract suspend fun createCall(): Resource<ResultType>

    open fun onSuccess() {}

    open fun onFailure() {}

    fun getResult(): LiveData<Resource<ResultType>> = liveData
}
