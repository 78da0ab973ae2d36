/*
 * Pager adapter with exactly one page, which always returns the same fragment given to the
 * constructor.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syteno.stencil.base.fragment.BaseFragment

/**
 * 用于配网进度使用
 */
internal class ProgressAndResultAdapter(
    fragmentManager: FragmentManager,
    val fragment: BaseFragment
) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return fragment
    }

    override fun getCount(): Int {
        return 1
    }
}
