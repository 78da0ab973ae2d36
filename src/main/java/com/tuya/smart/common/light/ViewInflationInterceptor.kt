/*
 * ViewPump interceptor that creates each view through the request's fallback creator. It reports
 * the created view's class name, or the requested name when no view was made.
 */
package com.tuya.smart.common.light

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class ViewInflationInterceptor() :Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request = chain.request()
        val view = request.fallbackViewCreator.onCreateView(request.parent, request.name, request.context, request.attrs)
        val name = if (view != null) view.javaClass.name else request.name
        return InflateResult(view,name,request.context,request.attrs)
    }
}
