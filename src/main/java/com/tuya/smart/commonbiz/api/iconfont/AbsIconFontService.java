package com.tuya.smart.commonbiz.api.iconfont;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service for the icon font used on data-point items (looked up by HomeItemUpdater).
 */
public abstract class AbsIconFontService extends BaseFragment2 {

    /** The icon-font glyph text for an icon name, or null when unknown. */
    public abstract String getIconFontContent(String iconName);
}
