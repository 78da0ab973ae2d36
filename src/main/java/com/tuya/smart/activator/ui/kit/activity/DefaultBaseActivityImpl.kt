/*
 * Base activity that fixes the setup order in onCreate: pre-layout hook, inflate getLayoutId(),
 * then presenter, toolbar, title, data, view and event hooks, so subclasses override only the
 * steps they need.
 */
package com.tuya.smart.activator.ui.kit.activity

import android.os.Bundle
import com.syteno.stencil.base.activity.BaseActivity

abstract class DefaultBaseActivityImpl:BaseActivity() {
    override fun getPageName(): String {
        return this::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBeforeLayout()
        // Views exist only after this call, so view lookups belong in the later hooks.
        setContentView(getLayoutId())
        initPresenter()
        initToolbar()
        initTitle()
        initData()
        initView()

        initEvent()
    }


    abstract fun getLayoutId(): Int

    open fun initBeforeLayout(){

    }

    open fun initPresenter(){}

    open fun initTitle(){

    }

    open fun initData(){

    }

    open fun initView(){

    }

    open fun initEvent(){

    }


}
