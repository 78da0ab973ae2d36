package com.tuya.smart.ipc.recognition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tuya.smart.common.light.DeviceParams;

import java.util.List;

/**
 * Pages of the face-naming screen, one per unconfirmed face (FacePhotoModel's DeviceParams: value is the camera's
 * name, type the capture time), each showing where and when the face was caught.
 */
public class FaceViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<DeviceParams> photos;

    public FaceViewPagerAdapter(Context context, List<DeviceParams> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DeviceParams photo = photos.get(position);
        TextView page = new TextView(context);
        page.setText(photo.value + " " + photo.type);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
