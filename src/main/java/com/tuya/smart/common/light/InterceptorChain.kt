package com.tuya.smart.common.light

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Implementation of [Interceptor.Chain] that passes the request along [interceptors], starting at [index].
 */
internal class InterceptorChain(
        private val interceptors: List<Interceptor>,
        private val index: Int,
        private val request: InflateRequest
) : Interceptor.Chain {

    override fun request(): InflateRequest = request

    override fun proceed(request: InflateRequest): InflateResult {
        // The last interceptor must return a view itself. Proceeding past it, or starting with an
        // empty list, throws.
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")

        // Call the next interceptor in the chain.
        val next = InterceptorChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]
        return interceptor.intercept(next)
    }
}
