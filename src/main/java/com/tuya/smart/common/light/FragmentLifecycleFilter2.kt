package com.tuya.smart.common.light

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.chain.Filtrator

/**
 * The trigger never changes the outcome. The chain is never used, so later filters do not run.
 */
internal class FragmentLifecycleFilter2(val trigger: FragmentLifecycleEnum) : Filtrator {
    override fun filter(chain: Filtrator.Chain?) {
        when (trigger) {
            else -> {
                // no trigger is handled, so the chain is not continued
            }
        }
    }
}
