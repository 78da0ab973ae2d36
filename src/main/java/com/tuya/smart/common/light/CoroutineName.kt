/*
 * A coroutine context element that holds a name and is found under the Key companion; two
 * instances are equal when their names match.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineName protected constructor() : AbstractCoroutineContextElement(Key) {

    /**
     * Must be set before toString, equals or hashCode, which read it and throw while it is
     * uninitialized.
     */
    lateinit var name:String

    override fun toString(): String {
        return "CoroutineName($name)"
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        when(other){
            is CoroutineName -> if(name == other.name) return true
            else -> return false
        }
        return false
    }

    override fun hashCode(): Int {
        return name!!.hashCode()
    }

    companion object Key : CoroutineContext.Key<CoroutineName>
}
