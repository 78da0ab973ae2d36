package com.tuya.smart.rnplugin.tyrcttopbar;

import android.view.View;

/**
 * Props of the React Native top bar view (TYRCTTopBar): back icon, right menu and title.
 */
public interface ITYRCTTopBarSpec<T extends View> {
    void setShowBackIcon(T view, boolean showBackIcon);

    void setShowRightMenu(T view, boolean showRightMenu);

    void setTitle(T view, String title);
}
