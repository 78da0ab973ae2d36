/*
 * Base activity that runs a fixed setup sequence in onCreate: register with AppManager,
 * initWindow, set the layout from getLayoutResId, read intent extras, build widgets, then create
 * the presenter. Subclasses plug in by overriding the open hooks. onDestroy unregisters the
 * activity from AppManager and destroys the presenter if one was provided.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.graphics.Color
import android.os.Bundle
import com.tuya.smart.activator.ui.body.manager.AppManager
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.common.light.StatusBarHelper
import com.syteno.stencil.base.activity.BaseActivity

abstract class HBaseActivity<T : BasePresenter> : BaseActivity() {

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    var mPresenter: T? = null

    /**
     * 获取布局资源id
     */
    abstract fun getLayoutResId(): Int

    /**
     * 提供 Presenter
     */
    open fun providePresenter(): T? {
        return null
    }

    /**
     * 窗口或者Activity相关的设置
     */
    open fun initWindow() {

    }

    /**
     * 是否需要沉浸式状态栏
     */
    open fun needImmerseSystemBar(): Boolean {
        return false
    }

    /**
     * When immersion is requested, the system bar is made transparent through StatusBarHelper;
     * otherwise the base class colour handling applies.
     */
    override fun initSystemBarColor() {
        if (needImmerseSystemBar()) {
            StatusBarHelper.setSystemBarColor(
                this,
                Color.TRANSPARENT,
                true,
                true
            )
        } else {
            super.initSystemBarColor()
        }
    }

    /**
     * 处理界面跳转传递的参数
     */
    open fun initBundle(arguments: Bundle?) {
    }

    open fun initWidget() {
        initToolbar()
    }


    open fun initData() {
        // The presenter is assigned last in onCreate, so mPresenter is still null during
        // initWindow, initBundle and initWidget; overrides of initData must call super to get it.
        mPresenter = providePresenter()
    }

    /**
     * initWindow runs before setContentView, and initBundle runs before initWidget, so widget
     * setup can use the parsed extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance()
            .addActivity(this)
        initWindow()
        setContentView(getLayoutResId())
        initBundle(intent.extras)
        initWidget()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance()
            .removeActivity(this)
        mPresenter?.onDestroy()
    }
}
