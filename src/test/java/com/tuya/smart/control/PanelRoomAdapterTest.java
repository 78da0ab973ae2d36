/*
 * Builds a PanelRoomAdapter over two rooms, 5 ("Hall") and 6 ("Bed"), with one device that belongs
 * only to room 5. Both pages are instantiated into a bare FrameLayout, and each page's
 * RecyclerView adapter is checked.
 */
package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.adapter.PanelDeviceListAdapter;
import com.tuya.smart.control.adapter.PanelRoomAdapter;
import com.tuya.smart.control.bean.PanelDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Room pages of panel devices: each page's list holds that room's devices, an empty room one placeholder row. */
@RunWith(RobolectricTestRunner.class)
public class PanelRoomAdapterTest {

    @Test
    public void eachRoomPageListsItsOwnDevices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelDeviceBean lamp = new PanelDeviceBean();
        lamp.setDevId("dev-1");
        lamp.setRoomBelongList(Collections.singletonList(5L));
        PanelRoomAdapter rooms = new PanelRoomAdapter(activity);
        // Room ids and names are given as parallel lists in the same order, followed by all
        // devices.
        rooms.setData(Arrays.asList(5L, 6L), Arrays.asList("Hall", "Bed"), Collections.singletonList(lamp));
        FrameLayout pager = new FrameLayout(activity);

        RecyclerView hall = (RecyclerView) rooms.instantiateItem(pager, 0);
        RecyclerView bed = (RecyclerView) rooms.instantiateItem(pager, 1);

        assertEquals(1, hall.getAdapter().getItemCount());
        // The hall's one row is the lamp, view type 0; the empty bed room's one row is the
        // placeholder, view type 1.
        assertEquals(0, hall.getAdapter().getItemViewType(0));
        assertEquals(1, bed.getAdapter().getItemCount());
        assertEquals(1, bed.getAdapter().getItemViewType(0));
        // One list adapter is kept per instantiated page.
        assertEquals(2, rooms.sceneDeviceAdapters.size());
        assertEquals(PanelDeviceListAdapter.class, hall.getAdapter().getClass());
    }
}
