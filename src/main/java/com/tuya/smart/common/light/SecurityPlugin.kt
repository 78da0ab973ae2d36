/*
 * Implements SecurityApi by forwarding each call to a SecurityPresenter built once in init, wired
 * to a ViewDecorator over the given context and fragment and to a use-case executor.
 */
package com.tuya.smart.common.light

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.ViewDecorator
import com.tuya.smart.homepage.security.api.SecurityApi
import com.tuya.smart.homepage.security.api.SecurityContract

class SecurityPlugin(context: Context, fragment: Fragment?) : SecurityApi {
    companion object {
        private val TAG = SecurityPlugin::class.java.simpleName
    }

    private var presenter: SecurityContract.Presenter? = null

    init {
        // A null fragment, or one that is not a SecurityContract.View, passes null to
        // ViewDecorator.
        val frontEnd =
            ViewDecorator(context, fragment as? SecurityContract.View<SecurityContract.Presenter>)

        val executor = UseCaseExecutor.getInstance(DefaultUseCaseScheduler())

        presenter = SecurityPresenter(executor, frontEnd)
    }

    override fun initialize(context: Context) {
        presenter?.initHomeSecurity(context)
    }

    override fun queryAlarmStatus(homeId: Long, listener: OnAlarmStatusListener?) {
        presenter?.requestAlarmStatus(homeId, listener)
    }

    override fun fetchData(homeId: Long, listener: OnResultCallbackListener?) {
        presenter?.requestEntrance(homeId, listener)
    }

    override fun handleData(gwId: Long, data: Map<String, Any>): Boolean {
        // Yields false when presenter is null or dispatchEvent gives null; otherwise its result.
        return presenter?.dispatchEvent(gwId, data) ?: false
    }

}
