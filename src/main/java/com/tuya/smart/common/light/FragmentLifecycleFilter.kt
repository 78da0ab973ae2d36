/*
 * A chain step that forwards one fragment lifecycle event to a listener and then hands control to
 * the next step. The trigger fixed at construction picks which listener callback runs, and each
 * callback gets the same activity and fragment.
 */
package com.tuya.smart.common.light

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.chain.Filtrator

class FragmentLifecycleFilter(
    val activity: Activity,
    val fragment: Fragment,
    val listener: ILifecycleListener,
    val trigger: FragmentLifecycleEnum
) : Filtrator {
    override fun filter(chain: Filtrator.Chain?) {
        // Any trigger value without a case here calls no listener method, but the chain still
        // proceeds.
        when (trigger) {
            FragmentLifecycleEnum.ON_ATTACH -> listener.onFragmentAttach(activity, fragment)
            FragmentLifecycleEnum.ON_CREATE -> listener.onFragmentCreate(activity, fragment)
            FragmentLifecycleEnum.ON_CREATE_VIEW -> listener.onFragmentCreateView(activity, fragment)
            FragmentLifecycleEnum.ON_VIEW_CREATED -> listener.onFragmentViewCreated(activity, fragment)
            FragmentLifecycleEnum.ON_ACTIVITY_CREATED -> listener.onFragmentActivityCreated(activity, fragment)
            FragmentLifecycleEnum.ON_START -> listener.onFragmentStart(activity, fragment)
            FragmentLifecycleEnum.ON_RESUME -> listener.onFragmentResume(activity, fragment)
            FragmentLifecycleEnum.ON_PAUSE -> listener.onFragmentPause(activity, fragment)
            FragmentLifecycleEnum.ON_STOP -> listener.onFragmentStop(activity, fragment)
            FragmentLifecycleEnum.ON_DESTROY_VIEW -> listener.onFragmentDestroyView(activity, fragment)
            FragmentLifecycleEnum.ON_DESTROY -> listener.onFragmentDestroy(activity, fragment)
            FragmentLifecycleEnum.ON_DETACH -> listener.onFragmentDetach(activity, fragment)
            else -> Unit
        }
        // Runs after the listener callback, so later steps start only once the listener returns;
        // with a null chain nothing follows.
        chain?.proceed()
    }
}
