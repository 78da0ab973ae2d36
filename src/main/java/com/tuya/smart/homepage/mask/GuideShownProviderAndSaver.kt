/*
 * Each constant ties a toolbar view id to a guide. Every constant reads and writes the guide's
 * shown flag as a boolean preference, stored under the key the caller passes.
 */
package com.tuya.smart.homepage.mask

import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.uispecs.component.toolbar.R

enum class GuideShownProviderAndSaver(val viewId: Int): IGuideShownProvider, IGuideShownSaver {
    IPCGuideShownProviderAndSaverCompat(
        viewId = R.id.iv_menu_ipc
    ),
    SceneGuideShownProviderAndSaverCompat(
        viewId = R.id.iv_menu_second
    ),
    SecurityGuideShownProviderAndSaver(
        viewId = R.id.iv_menu_security
    );

    companion object {

        val TAG: String = GuideShownProviderAndSaver::class.java.simpleName

        /**
         * Scans the constants in declaration order and returns the first one whose id matches, or
         * null if none matches.
         */
        fun findByViewId(viewId: Int): GuideShownProviderAndSaver? {
            for (value in values()) {
                if (value.viewId == viewId) {
                    return value
                }
            }
            return null
        }
    }
    override fun provide(key: String): Boolean {
        val result = PreferencesUtil.getBoolean(key)
        return result
    }

    override fun save(key: String, hasShown: Boolean) {
        PreferencesUtil.set(key, hasShown)
    }
}
