/*
 * Serves an array of fragments to a ViewPager, one page per fragment, with optional titles set by
 * the secondary constructor. resetData replaces the titles and fragments and notifies the pager.
 * setFragment replaces only the fragments and does not notify.
 */
package com.tuya.smart.activator.entrance.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ActivatorSectionPagerAdapter(private val fm: FragmentManager, private var fragments: Array<Fragment>) :
    FragmentPagerAdapter(fm) {

    private var title: Array<String>? = null

    constructor(fm: FragmentManager, title: Array<String>, fragments: Array<Fragment>) : this(fm, fragments) {
        this.title = title
    }

    override fun getCount() = fragments.size

    fun getFragment(position: Int) = fragments[position]

    fun getFragments(): Array<Fragment>? = fragments

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns null when no titles were given; throws if titles are fewer than the pages.
        return title?.get(position)
    }

    fun resetData(title: Array<String>, fragments: Array<Fragment>) {
        this.title = title
        this.fragments = fragments
        notifyDataSetChanged()
    }

    fun setFragment(fragments: Array<Fragment>) {
        this.fragments = fragments
    }
}
