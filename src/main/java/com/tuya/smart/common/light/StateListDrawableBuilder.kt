/*
 * Collects drawable-to-state pairs and adds them to a StateListDrawable in insertion order. The
 * collection is then emptied so the builder can be reused.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class StateListDrawableBuilder {

    private var stateMap: MutableMap<Drawable, IntArray> = LinkedHashMap(8)

    fun build(): StateListDrawable {
        val drawable = StateListDrawable()
        applyStates(drawable)
        return drawable
    }

    fun addState(drawable: Drawable, state: IntArray): StateListDrawableBuilder {
        // Keyed by drawable, so adding the same drawable again replaces its state but keeps its
        // first position.
        stateMap[drawable] = state
        return this
    }

    fun applyStates(drawable: StateListDrawable) {
        for ((key, value) in stateMap) {
            drawable.addState(value, key)
        }
        stateMap.clear()
    }

}
