/*
 * Supplies the pages of a ViewPager for picking a lighting scene: an optional custom white/colour
 * page followed by one page per situation. When the function list is not empty, page 0 is a
 * LightingWhiteColorFragment fed with that list and every later page maps to situation position
 * minus one. Otherwise each page maps directly to a situation. Each fragment gets the light type
 * and the old-light flag in its arguments, and setPrimaryItem records which fragment is currently
 * shown.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * viewpager+fragment绑定
 */

public class LightingSceneSelectAdapter extends FragmentStatePagerAdapter {

    /**
     * Both lists are owned by the adapter and only refilled in place by setData, so
     * getSituationBeans returns the live list.
     */
    public List<TuyaLightSceneSituationBean> situationBeans = new ArrayList<>();
    public List<TuyaLightSceneFunctionBean> functionListBeans = new ArrayList<>();
    /**
     * Argument keys under which each page fragment receives the old-light flag and the switch LED
     * type.
     */
    public static final String DEVICE_DP_STATUS = "isOldLight";
    public static final String SWITCHLED_TYPE = "switchLedType";

    public boolean isOldLight;
    public Fragment mCurrentFragment;
    public String switchLedType;

    public LightingSceneSelectAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as changed makes the pager rebuild all fragments on each
        // notifyDataSetChanged, so new data from setData is shown.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // With three situations and a non-empty function list this returns 4, the extra page being
        // the custom page at index 0.
        if (functionListBeans == null || functionListBeans.isEmpty()) {
            return situationBeans.size();
        } else {
            return situationBeans.size() + 1;
        }
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (functionListBeans == null || functionListBeans.isEmpty()) {
            fragment = new LightingSituationFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("situation", situationBeans.get(position));
            bundle.putString(SWITCHLED_TYPE, switchLedType);
            bundle.putBoolean(DEVICE_DP_STATUS, isOldLight);
            fragment.setArguments(bundle);
        } else {
            if (position == 0) {
                fragment = new LightingWhiteColorFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("functionList", (Serializable) functionListBeans);
                bundle.putString(SWITCHLED_TYPE, switchLedType);
                bundle.putBoolean(DEVICE_DP_STATUS, isOldLight);
                fragment.setArguments(bundle);
                fragment.isAdded();
            } else {
                fragment = new LightingSituationFragment();
                Bundle bundle = new Bundle();
                // Shifts past the custom page, so page 1 shows situation 0.
                bundle.putSerializable("situation", situationBeans.get(position - 1));
                bundle.putString(SWITCHLED_TYPE, switchLedType);
                bundle.putBoolean(DEVICE_DP_STATUS, isOldLight);
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (functionListBeans == null || functionListBeans.isEmpty()) {
            return situationBeans.get(position).getPlateName();
        } else {
            if (position == 0) {
                // The custom page's title comes from a string resource and not from the function
                // list.
                return ServiceLocator3.getApplication().getString(R.string.scene_custom);
            } else {
                return situationBeans.get(position - 1).getPlateName();
            }
        }
    }

    public List<TuyaLightSceneSituationBean> getSituationBeans() {
        return situationBeans;
    }

    /**
     * Does not call notifyDataSetChanged itself, so the caller must do that after setting data.
     * Null lists make addAll throw.
     */
    public void setData(boolean isOldLight, String switchLedType, List<TuyaLightSceneSituationBean> situationBeanList, List<TuyaLightSceneFunctionBean> functionListBeanList) {
        this.isOldLight = isOldLight;
        this.switchLedType = switchLedType;
        situationBeans.clear();
        situationBeans.addAll(situationBeanList);
        functionListBeans.clear();
        functionListBeans.addAll(functionListBeanList);
    }

    /**
     * Cast to Fragment because getItem only ever returns fragments; the reference is kept so
     * getCurrentFragment can return the page being shown.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentFragment) {
            mCurrentFragment = fragment;
        }
    }
}
