/*
 * Lifecycle-bound LiveData helpers: the lambda observes only while the receiver owner is active
 * and is removed when it is destroyed.
 */
package com.tuya.smart.common.light

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <L : LiveData<ApiResult?>> LifecycleOwner.failure(
    liveData: L,
    body: (ApiResult?) -> Unit
) = liveData.observe(this, Observer(body))

fun <T: Any?, L : LiveData<T>> LifecycleOwner.observe(
    liveData: L,
    body: (T?) -> Unit
) = liveData.observe(this, Observer(body))
