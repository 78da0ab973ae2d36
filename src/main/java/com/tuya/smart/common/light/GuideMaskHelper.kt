/*
 * Reads and writes a per-view "guide shown" flag through a provider/saver looked up by the view's
 * id. The flag key is built from the view's tag and id.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.view.View
import com.tuya.smart.homepage.mask.GuideShownProviderAndSaver
import com.tuya.smart.homepage.mask.IGuideShownProvider
import com.tuya.smart.homepage.mask.IGuideShownSaver

object GuideMaskHelper {
    private val TAG = GuideMaskHelper::class.java.simpleName

    fun shouldShowGuide(ctx: Context, targetView: View): Boolean {
        // With no registered provider, or one not implementing IGuideShownProvider, the result is
        // false.
        val provider = GuideShownProviderAndSaver.findByViewId(targetView.id) as? IGuideShownProvider
        return provider?.provide(getGuideKey(targetView)) ?: false.apply {
            "${targetView.tag}'s guideView hasShown -> false"
        }
    }

    fun markGuideShown(ctx: Context, targetView: View) {
        // With no IGuideShownSaver for the view's id, nothing is stored.
        saveGuideShown(ctx, targetView, true)
    }

    private fun saveGuideShown(context: Context, view: View, shown: Boolean) {

        (GuideShownProviderAndSaver.findByViewId(view.id) as? IGuideShownSaver)?.save(getGuideKey(view), shown)
    }

    private fun getGuideKey(view: View): String {
        // For example, tag "home" and id 5 give "GuideMaskHelper_show_guide_mask_on_view_home_5".
        return "${TAG}_show_guide_mask_on_view_${view.tag}_${view.id}"
    }
}
