/*
 * Pager adapter that builds one MessageFragment per MessageContainerBean and exposes each bean's
 * image resource as the tab image, returning null for page titles and spanned images.
 */
package com.tuya.smart.message.base.adapter;

import android.net.Uri;
import android.text.Spanned;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.uispecs.component.tab.ITabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter implements ITabPagerAdapter {

    public List<MessageContainerBean> fragmentTags;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentTags = new ArrayList<>();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Spanned getPageImage(int position) {
        return null;
    }

    @Override
    public Uri getPageImageUri(int position) {
        return Uri.parse("res:///" + fragmentTags.get(position).getImgRes());
    }

    @Override
    public int getCount() {
        return fragmentTags.size();
    }

    @Override
    public Fragment getItem(int position) {
        MessageContainerBean bean = fragmentTags.get(position);
        // Each fragment is created from the bean's tag, title and red-dot flag at that position.
        return MessageFragment.newInstance(bean.getFragmentTag(), bean.getTitle(), bean.isShowRedDot());
    }


    /**
     * The list is kept by reference, so later changes to it are seen by getCount and getItem.
     */
    public void setData(List<MessageContainerBean> fragmentTags) {
        this.fragmentTags = fragmentTags;
    }

    public List<MessageContainerBean> getData() {
        return fragmentTags;
    }

}
