// Pager adapter base for tabs with images.
package com.tuya.smart.uispecs.component.tab;

import androidx.viewpager.widget.PagerAdapter;

public abstract class ImageTabPagerAdapter extends PagerAdapter implements ITabPagerAdapter {
}
