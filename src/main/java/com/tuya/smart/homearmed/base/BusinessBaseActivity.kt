/*
 * Open activity base that reports a constant page name.
 */
package com.tuya.smart.homearmed.base

import com.syteno.stencil.base.activity.BaseActivity

open class BusinessBaseActivity : BaseActivity(){

    override fun getPageName(): String {
        return "BusinessBaseActivity"
    }
}
