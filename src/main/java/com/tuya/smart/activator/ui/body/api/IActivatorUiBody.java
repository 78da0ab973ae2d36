package com.tuya.smart.activator.ui.body.api;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

/** Entry to the pairing pages: the guide of a category, a direct pairing, and closing them. */
public interface IActivatorUiBody {
    void openActivatorGuide(Context context, CategoryLevelThirdBean target, String tempUuid, boolean isUnbinding, int cardType);

    void close();

    void openActivator(Activity context, String uuid);
}
