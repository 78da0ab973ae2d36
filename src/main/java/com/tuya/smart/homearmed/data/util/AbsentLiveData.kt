/*
 * Supplies a LiveData that posts null once on creation; createAbsent is its only construction
 * path.
 */
package com.tuya.smart.homearmed.data.util

import androidx.lifecycle.LiveData

class AbsentLiveData<T> private constructor(): LiveData<T>() {

    init {
        postValue(null)
    }

    companion object{
        fun <T> createAbsent(): LiveData<T> {
            return AbsentLiveData()
        }
    }
}
