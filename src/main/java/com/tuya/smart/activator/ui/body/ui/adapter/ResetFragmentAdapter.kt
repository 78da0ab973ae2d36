/*
 * Builds one ResetDeviceStepFragment per LinkModeStepBean up front and pages through them in list
 * order. Each fragment receives its step model, first and last flags, the shared video URL and the
 * link mode as arguments.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepFragment

class ResetFragmentAdapter(fragmentManager: FragmentManager, private val models: List<LinkModeStepBean>, private val url: String,
                           private val linkMode:Int) : FragmentPagerAdapter(fragmentManager) {

    private val mFragmentMap = SparseArray<ResetDeviceStepFragment>()
    private val mFragments = mutableListOf<ResetDeviceStepFragment>()

    /**
     * Example: with three models, index 0 gets isFirst true and index 2 gets isLast true; with a
     * single model, both flags are true for the same fragment.
     */
    init {
        models.forEachIndexed { index, model ->
            val fragment = ResetDeviceStepFragment()
            var bundle = Bundle()
            bundle.putSerializable("model", model)
            bundle.putBoolean("isFirst", index == 0)
            bundle.putBoolean("isLast", index == (models.size - 1))
            bundle.putString("video_url", url)
            bundle.putInt("link_mode",linkMode)
            fragment.arguments = bundle
            mFragmentMap.put(index, fragment)
            mFragments.add(fragment)
        }

    }


    /**
     * Clears only the map; mFragments still holds the fragments returned by getFragments.
     */
    fun destroy() {
        mFragmentMap.clear()
    }


    override fun getCount(): Int {
        return models.size
    }

    fun getFragments() = mFragments

    override fun getItem(position: Int): Fragment {
        return mFragmentMap[position]
    }
}
