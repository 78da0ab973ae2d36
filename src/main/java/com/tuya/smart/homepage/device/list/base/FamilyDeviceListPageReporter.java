/*
 * Reports page selections of the family device list's ViewPager as statistics events. The scroll
 * callbacks do nothing, and the manager is only stored.
 */
package com.tuya.smart.homepage.device.list.base;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.common.light.StatReporter;

public class FamilyDeviceListPageReporter implements ViewPager.OnPageChangeListener {
    /**
     * Public and final, set once by the constructor; nothing in this class reads it.
     */
    public final FamilyDeviceListManager manager;

    public FamilyDeviceListPageReporter(FamilyDeviceListManager manager) {
        this.manager = manager;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Selecting page 0 reports one extra event first. Every selection, page 0 included, then
     * reports the second event.
     */
    public void onPageSelected(int position) {
        if (position == 0) {
            StatReporter.reportEvent("4NO8ufDvZKwToTYY2AogA");
        }

        StatReporter.reportEvent("4u8FFj1aelqnwLIfBsDts");
    }
}
