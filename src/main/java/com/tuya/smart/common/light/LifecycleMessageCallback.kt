/*
 * Wraps a Handler and an optional Handler.Callback, spots launch, pause and resume messages, and
 * reports them to PageTracker. handleMessage first classifies the message and calls the matching
 * pre-handling hook. It then lets the wrapped callback handle the message, falling back to the
 * handler itself, and only after that fires the matching post-handling event hook. For a message
 * tagged EXECUTE_TRANSACTION, the kind is read by reflection from the transaction object in
 * msg.obj, so launch, resume and pause are recognized even when they arrive inside a transaction.
 * Every message is reported as handled.
 */
package com.tuya.smart.common.light

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.tuya.smart.apm.page.PageTracker
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class LifecycleMessageCallback(private val handler: Handler, private val callback: Handler.Callback?) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Runs before the real handling, so onLaunch or onPause reach PageTracker before the
        // matching event hook below.
        val what = dispatchMessage(msg)
        // The wrapper returns true whether or not the wrapped callback consumes the message; if it
        // does not consume it, the handler's own handleMessage runs instead.
        if (callback != null && callback.handleMessage(msg)) {
            dispatchLifecycle(what)
            return true
        }
        handler.handleMessage(msg)
        dispatchLifecycle(what)
        return true
    }


    private fun dispatchLifecycle(what: Int) {
        // Codes other than the three lifecycle ones, including an EXECUTE_TRANSACTION that could
        // not be resolved, trigger no event hook.
        when (what) {
            EXECUTE_RESUME -> onResumeEvent()
            EXECUTE_PAUSE -> onPauseEvent()
            EXECUTE_LAUNCH -> onLaunchEvent()
        }
    }

    private fun dispatchMessage(msg: Message): Int {
        when (msg.what) {
            EXECUTE_TRANSACTION -> { //159
                // Any reflection failure is swallowed, and the message falls back to being
                // classified by its own what value.
                try {
                    return resolveWhat(msg)
                } catch (e: Exception) {
                }
            }
            EXECUTE_RESUME -> { //107
                onResume()
            }
            EXECUTE_PAUSE -> { // 101
                onPause()
            }
            EXECUTE_LAUNCH -> { //100
                onLaunch()
            }
        }
        return msg.what
    }

    protected fun onLaunch() {
        PageTracker.get().onLaunch()
    }

    private fun onLaunchEvent() {
        PageTracker.get().onLaunchEvent()
    }

    protected fun onPause() {
        PageTracker.get().onPause()
    }

    private fun onPauseEvent() {
        PageTracker.get().onPauseEvent()
    }

    protected fun onResume() {
    }

    private fun onResumeEvent() {
    }

    /**
     * ①反射获取 ClientTransaction ，调用它的getCallbacks()，得到一个list，
     * 如果List!=null & List.size >= 1 & List.get(0) == LaunchActivityItem，就说明是生命周期第一个创建的地方，这个事务就是Launch事务
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    private fun resolveWhat(msg: Message): Int {
        val clientTransactionClass: Class<*> = ReflectionHelper.forName("android.app.servertransaction.ClientTransaction")
        var method: Method
        //getCallbacks()
        val getCallbacksMethod: Method = ReflectionHelper.getMethod(clientTransactionClass, "getCallbacks")
        // Accessibility is forced only when needed and restored after the call, so the Method is
        // left as it was found.
        var isAccessible = getCallbacksMethod.isAccessible
        if (!isAccessible) {
            getCallbacksMethod.isAccessible = true
        }
        val invokeGetCallbacksMethod = getCallbacksMethod.invoke(msg.obj) as List<*>?
        if (!isAccessible) {
            getCallbacksMethod.isAccessible = isAccessible   //还原
        }
        // A transaction whose first callback is a LaunchActivityItem counts as a launch, and this
        // check wins over the lifecycle state request.
        if (invokeGetCallbacksMethod != null && !invokeGetCallbacksMethod.isEmpty()) {
            val scheduleCallback = invokeGetCallbacksMethod[0]
            if (TextUtils.equals(scheduleCallback?.javaClass?.name, LAUNCH_ACTIVITY_ITEM)) {
                onLaunch()
                return EXECUTE_LAUNCH
            }
        }
        //getLifecycleStateRequest()
        var invokeGetLifecycleMethod: Any? = null
        method = ReflectionHelper.getMethod(clientTransactionClass, "getLifecycleStateRequest")
        isAccessible = method.isAccessible
        if (!isAccessible) {
            method.isAccessible = true
        }
        invokeGetLifecycleMethod = method.invoke(msg.obj)
        if (!isAccessible) {
            method.isAccessible = isAccessible   //还原
        }
        if (invokeGetLifecycleMethod != null) {
            // Compared by canonical name against the resume and pause item names; any other state
            // yields msg.what unchanged.
            val invokeGetLifecycleMethodName = invokeGetLifecycleMethod.javaClass.canonicalName
            if (TextUtils.equals(invokeGetLifecycleMethodName, RESUME_ACTIVITY_ITEM)) {
                //ResumeActivityItem
                onResume()
                return EXECUTE_RESUME
            } else if (TextUtils.equals(invokeGetLifecycleMethodName, PAUSE_ACTIVITY_ITEM)) {
                // PauseActivityItem
                onPause()
                return EXECUTE_PAUSE
            }
        }
        return msg.what
    }




    companion object {
        private const val EXECUTE_TRANSACTION = 159
        private const val EXECUTE_LAUNCH = 100
        private const val EXECUTE_PAUSE = 101
        private const val EXECUTE_RESUME = 107

        private const val LAUNCH_ACTIVITY_ITEM = "android.app.servertransaction.LaunchActivityItem"
        private const val RESUME_ACTIVITY_ITEM = "android.app.servertransaction.ResumeActivityItem"
        private const val PAUSE_ACTIVITY_ITEM = "android.app.servertransaction.PauseActivityItem"
    }
}
