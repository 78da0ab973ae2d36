/*
 * Dispatches a fragment lifecycle event by building a fresh filtrator chain on every call. The
 * manager's filtrators for this activity, fragment and event run before a trailing
 * FragmentLifecycleFilter2, and the chain is started from index 0.
 */
package com.tuya.smart.common.light

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.chain.Filtrator
import com.tuya.smart.homepage.trigger.chain.IDispatcher
import com.tuya.smart.homepage.trigger.manager.LifecycleListenerManager

class FragmentLifecycleDispatcher(@JvmField val activity: Activity, @JvmField val fragment: Fragment) :
        IDispatcher {

    override fun dispatch(trigger: FragmentLifecycleEnum) {
        dispatchLifecycle(trigger)
    }


    /**
     * The declared Exception forces Java callers of dispatchLifecycle to handle failures raised by
     * the chain.
     */
    @Throws(Exception::class)
    fun dispatchLifecycle(fle: FragmentLifecycleEnum) {
        val list: MutableList<Filtrator> = mutableListOf()
        val filtratableManager = LifecycleListenerManager.INSTANCE

        //1、先添加管理器提供的过滤器
        list.addAll(filtratableManager.createFiltrators(activity, fragment, fle))

        //2、最后加入生命周期过滤器
        list.add(FragmentLifecycleFilter2(fle))

        // Index 0 starts the chain at the first manager filtrator, so the lifecycle filter runs
        // last.
        val filtratorChain = FiltratorChainImpl(list, 0)
        filtratorChain.proceed()
    }
}
