/*
 * Runs a list of Filtrator objects in order. proceed gives the filtrator at index a new chain
 * positioned at index + 1, so each filtrator continues the run by calling proceed on the chain it
 * receives. Calling proceed past the last filtrator throws AssertionError.
 */
package com.tuya.smart.common.light

import com.tuya.smart.homepage.trigger.chain.Filtrator

class FiltratorChainImpl(filtrator: List<Filtrator>,
                         private val index: Int
) : Filtrator.Chain {

    private val filtrators: List<Filtrator>

    /**
     * Counts proceed calls on this chain object only; each step creates a fresh chain whose count
     * starts at 0.
     */
    var callCount: Int = 0
        private set

    init {
        filtrators = filtrator
    }

    @Throws(Exception::class)
    override fun proceed() {
        if (index >= filtrators.size) throw AssertionError()
        callCount++

        // Call the next interceptor in the chain.
        val next = FiltratorChainImpl(filtrators, index + 1)
        val interceptor = filtrators[index]
        interceptor.filter(next)
    }
}
