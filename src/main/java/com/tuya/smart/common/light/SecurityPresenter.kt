/*
 * Presents the home security state: it binds itself to the view on construction, looks up an
 * optional home security service, and forwards entrance, alarm and event requests to it. Results
 * go to the caller's callback first, then drive the view: the entrance flag switches between armed
 * and disarmed state, and a true alarm opens the security screen. When the service lookup returns
 * null, the requests do nothing and dispatchEvent returns false.
 */
package com.tuya.smart.common.light

import android.content.Context

import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityContract

class SecurityPresenter(useCaseHandler: UseCaseExecutor, private val viewDecorator: SecurityContract.View<SecurityContract.Presenter>) : SecurityContract.Presenter {

    companion object {
        private val tag = SecurityPresenter::class.java.simpleName
    }

    /**
     * Resolved once in init and never reassigned, so it may stay null for the presenter's whole
     * lifetime.
     */
    private var homeSecurityService: AbsHomeSecurityService? = null

    init {
        viewDecorator.setPresenter(this)

        homeSecurityService = ServiceLocator3.getService(AbsHomeSecurityService::class.java.name) as AbsHomeSecurityService?
    }

    /**
     * Updates the view first, then sets the matching state on the security service, which is
     * looked up again on each call.
     */
    fun showDisarmed() {
        viewDecorator.showDisarmedState()
        val service = ServiceLocator3.getService(AbsSecurityService::class.java.name) as AbsSecurityService
        service.setSecurityState(8)
    }

    fun showArmed() {
        viewDecorator.showArmedState()
        val service = ServiceLocator3.getService(AbsSecurityService::class.java.name) as AbsSecurityService
        service.setSecurityState(0)
    }

    override fun initHomeSecurity(context: Context) {
        homeSecurityService?.openSecurity(context)
    }

    override fun requestEntrance(bizType: Long, callback: OnResultCallbackListener?) {
        homeSecurityService?.fetchEntrance(bizType, object : OnResultCallbackListener {
            override fun onSuccess(entranceData: Boolean) {
                // the message is formatted but not logged
                "onSuccess, entrance: %b".format(entranceData)
                callback?.onSuccess(entranceData)
                // The caller is notified before the view changes, so the callback runs while the
                // view still shows the old state.
                if (entranceData) {
                    showArmed()
                } else {
                    showDisarmed()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                "onError, errorCode: %s, errorMsg: %s".format(errorCode, errorMsg)
                callback?.onError(errorCode, errorMsg)
            }
        })
    }

    override fun requestAlarmStatus(bizType: Long, callback: OnAlarmStatusListener?) {
        homeSecurityService?.fetchAlarmStatus(bizType, object : OnAlarmStatusListener {
            override fun onSuccess(arm: Boolean?) {
                "onSuccess, alarm: %b".format(arm)
                callback?.onSuccess(arm)
                // A null alarm result changes nothing; true opens security on the view's activity,
                // falling back to the lifecycle observer's top activity, and is skipped if neither
                // exists.
                arm?.let {
                    val topActivity = viewDecorator.getActivity() ?: com.syteno.stencil.app.TuyaActivityLifecycleObserver.getTopActivity()

                    if (it && topActivity != null) {
                        homeSecurityService?.openSecurity(topActivity)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                "onError, errorCode: %s, errorMsg: %s".format(errorCode, errorMsg)
                callback?.onError(errorCode, errorMsg)
            }
        })
    }

    override fun dispatchEvent(bizType: Long, data: Map<String, Any?>): Boolean {
        // A missing service means the event is reported as unhandled.
        return homeSecurityService?.handleEvent(bizType, data) ?: false
    }

}
