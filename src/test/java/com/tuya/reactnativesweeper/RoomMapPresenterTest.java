package com.tuya.reactnativesweeper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.common.light.RoomMapPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R6: the room map finds each room on the map by its colours and keeps the rooms' cleaning order. */
@RunWith(RobolectricTestRunner.class)
public class RoomMapPresenterTest {

    @Test
    public void roomsAreFoundByTheirColoursAndTheirOrderIsToggled() throws InterruptedException {
        AtomicInteger refreshes = new AtomicInteger();
        RoomMapPresenter presenter = new RoomMapPresenter(RuntimeEnvironment.getApplication(), refreshes::incrementAndGet);
        HashMap<String, RoomColorInfo> colors = SweeperMapStateManager.getInstance().getRoomColorInfoMap();
        colors.put("rmp-kitchen", room("#FF0000", "#FF8080", 1));
        colors.put("rmp-hall", room("#00FF00", "#80FF80", 0));
        colors.put("rmp-bath", room("#0000FF", "#8080FF", 2));
        // a 16x8 map: the kitchen on the left half, the hall (in its highlight colour) on the right
        Bitmap map = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 8; y++) {
                map.setPixel(x, y, x < 8 ? Color.RED : Color.parseColor("#80FF80"));
            }
        }
        presenter.setSourceBitmap(map);
        for (int i = 0; i < 250 && refreshes.get() == 0; i++) {
            Thread.sleep(20);
        }
        Map<String, RoomPropertyInfo> rooms = new HashMap<>();
        for (RoomPropertyInfo info : presenter.getRoomProperties()) {
            rooms.put(info.getRoomId(), info);
        }
        // every 4th pixel is sampled: x 0 and 4 (kitchen), 8 and 12 (hall); y 0 and 4
        assertEquals(2, rooms.size());
        assertEquals(new PointF(2, 2), rooms.get("rmp-kitchen").getLocation());
        assertEquals(new PointF(10, 2), rooms.get("rmp-hall").getLocation());

        // the hall joins after the highest order; the kitchen leaves and the hall moves up
        presenter.toggleRoomOrder("rmp-hall");
        assertEquals(2, rooms.get("rmp-hall").getDefaultOrder());
        presenter.toggleRoomOrder("rmp-kitchen");
        assertEquals(0, rooms.get("rmp-kitchen").getDefaultOrder());
        assertEquals(1, rooms.get("rmp-hall").getDefaultOrder());
        assertEquals(1, colors.get("rmp-hall").getDefaultOrder());
        assertEquals(3, refreshes.get());
    }

    private static RoomColorInfo room(String normal, String highlight, int order) {
        RoomColorInfo info = new RoomColorInfo();
        info.setNormalColor(normal);
        info.setHighlightColor(highlight);
        info.setDefaultOrder(order);
        return info;
    }
}
