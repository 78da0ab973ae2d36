/*
 * Bridges ViewPager page changes to room selection. RoomIdChangeUpdater keeps the manager it was
 * built with and passes each newly selected page position to that manager's selectRoom. The scroll
 * and scroll-state callbacks only format a message.
 */
package com.tuya.smart.homepage.device.list.base;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

public abstract class FamilyDeviceListManager {

  public final void selectRoom(int pos) {
    throw null;
  }

  public static class RoomIdChangeUpdater implements ViewPager.OnPageChangeListener {
    /**
     * This is set once by the constructor, and onPageSelected dereferences it without a check, so
     * it must not be null.
     */
    public FamilyDeviceListManager mManager;

    public RoomIdChangeUpdater(@NonNull FamilyDeviceListManager manager) {
      mManager = manager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      String.format(Locale.ENGLISH, "onPageScrollStateChanged, state: %d", state);
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPix) {

      String.format(Locale.ENGLISH, "onPageScrolled, pos: %d, posOffset: %f, posOffsetPixels: %d ", pos, posOffset, posOffsetPix);
    }

    @Override
    public void onPageSelected(int pos) {
      String.format(Locale.ENGLISH, "onPageSelected, pos: %d", pos);
      mManager.selectRoom(pos);

    }
  }
}
