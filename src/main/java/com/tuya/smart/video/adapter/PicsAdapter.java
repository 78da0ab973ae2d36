/*
 * Pager adapter that shows one zoomable image page for each URI string in list and loads each
 * image through Fresco. instantiateItem creates and adds each page, and destroyItem clears and
 * removes it. The page view itself is the key object that isViewFromObject compares.
 */
package com.tuya.smart.video.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.tuya.smart.common.light.PhotoTapListener;
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeViewSupport;

import java.util.ArrayList;
import java.util.List;

public class PicsAdapter extends PagerAdapter {
    /**
     * setData swaps this reference without notifying the pager, so callers must notify it
     * themselves.
     */
    public List<String> list=new ArrayList<>();
    public void setData(List<String> list){
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This works because instantiateItem returns the same view it added to the container.
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ZoomableDraweeViewSupport imageView=new ZoomableDraweeViewSupport(container.getContext());
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setAllowTouchInterceptionWhileZoomed(true);
        imageView.setIsLongpressEnabled(false);
        // Each page gets its own tap listener, bound to that page's image view.
        imageView.setTapListener(new PhotoTapListener(imageView));
        // This throws IndexOutOfBoundsException if the list shrank and the pager was not told.
        imageView.setController(Fresco.newDraweeControllerBuilder().setUri(list.get(position)).build());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ZoomableDraweeViewSupport imageView=(ZoomableDraweeViewSupport)object;
        // Clearing the controller before removal detaches the image request from the discarded
        // page.
        imageView.setController(null);
        container.removeView(imageView);
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        // Every page gets an empty title.
        return "";
    }
}
