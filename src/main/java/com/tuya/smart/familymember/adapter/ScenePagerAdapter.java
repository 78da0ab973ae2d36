/*
 * Serves two pages of SceneListFragment, scenes at position 0 and automations at 1, and gives each
 * fragment its page index and the shared selection listener.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.fragment.SceneListFragment;

public class ScenePagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public SceneAdapter.OnSelectionChangeListener onSelectionChangeListener;

    public ScenePagerAdapter(Context context, FragmentManager fm, SceneAdapter.OnSelectionChangeListener onSelectionChangeListener) {
        super(fm);
        this.context = context;
        this.onSelectionChangeListener = onSelectionChangeListener;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that page
        // yet, so the listener is attached when the fragment is created.
        SceneListFragment fragment = SceneListFragment.newInstance(position);
        fragment.setOnSelectionChangeListener(onSelectionChangeListener);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the automation title.
        if(position == 0){
            return context.getString(R.string.ty_scene);
        } else {
            return context.getString(R.string.ty_automatic);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
