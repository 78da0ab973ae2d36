/*
 * Turns each registered lifecycle listener into a chain filter for one Fragment lifecycle event.
 * createFiltrators pairs the activity, fragment and event with every listener and yields one
 * FragmentLifecycleFilter per listener, in list order. hasListeners lets a caller skip building
 * filters when the list is empty.
 */
package com.tuya.smart.homepage.trigger.manager

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.common.light.FragmentLifecycleFilter
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.chain.Filtrator
import kotlin.LazyThreadSafetyMode

class LifecycleListenerManager private constructor() {

    companion object Initializer {
        // Lazily created, thread-safe singleton
        val INSTANCE: LifecycleListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LifecycleListenerManager() }
    }

    private val listeners = ArrayList<ILifecycleListener>()

    fun hasListeners(): Boolean = listeners.isNotEmpty()

    fun createFiltrators(
        activity: Activity,
        fragment: Fragment,
        trigger: FragmentLifecycleEnum,
    ): ArrayList<Filtrator> {

        // Builds a new list on each call; with no listeners it is empty, and with two it holds two
        // filters.
        return arrayListOf<Filtrator>().apply {
            listeners.forEach {
                this.add(FragmentLifecycleFilter(activity, fragment, it, trigger))
            }
        }
    }
}
