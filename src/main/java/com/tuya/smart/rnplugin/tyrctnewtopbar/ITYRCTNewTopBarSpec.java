package com.tuya.smart.rnplugin.tyrctnewtopbar;

import android.view.View;

/**
 * Props of the React Native new top bar view (TYRCTNewTopBar): centre text, left back button,
 * right image and right text.
 */
public interface ITYRCTNewTopBarSpec<T extends View> {
    void setCenterText(View view, String centerText);

    void setIsLeftBack(View view, boolean isLeftBack);

    void setRightImage(View view, String rightImage);

    void setRightText(View view, String rightText);
}
