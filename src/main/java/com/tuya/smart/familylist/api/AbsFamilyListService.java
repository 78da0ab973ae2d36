package com.tuya.smart.familylist.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.common.light.BaseFragment2;

/** Family (place) list service: the place switcher shown from the home and manage tabs. */
public abstract class AbsFamilyListService extends BaseFragment2 {
    public abstract void showFamilyList(Context context, FragmentActivity activity);

    public abstract void openFamilyList(Context context, FragmentActivity activity);

    public abstract void refreshFamilyList(Context context, FragmentActivity activity);
}
