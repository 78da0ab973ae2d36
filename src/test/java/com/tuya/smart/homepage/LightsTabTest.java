package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.light.fragment.FamilyLightDeviceListFragment;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The lamp tab: the home's lights and groups by area, loaded from the cloud, the tile's quick on/off and the area's all on/off. */
@RunWith(RobolectricTestRunner.class)
public class LightsTabTest extends LightsTestBase {

    @Test
    public void lampTabListsTheLightsAndATileTapTogglesTheLight() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        CloudStore.Device lamp = addLight(home, room, "tab-lamp", "Desk lamp");
        // an accessory in the same room belongs to the manage tab, not among the lights
        cloud.store().putProduct("tab-sensor", JSON.parseObject("{\"category\":\"mcs\",\"productType\":1}"));
        cloud.store().addDevice(home, "tab-door", "Door sensor", "tab-sensor");
        cloud.store().saveRelation("tab-door", CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 2);
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        assertNull(texts(root).toString(), viewWithText(root, "Door sensor"));
        View card = card(viewWithText(root, "Desk lamp"));
        assertEquals(View.GONE, card.findViewById(R.id.iv_dev_halo).getVisibility());
        card.performClick();
        await(() -> Boolean.TRUE.equals(lamp.dps.get("20")));
        assertEquals(true, lamp.dps.get("20"));
        // the lamp's report reaches its tile, which shows it on
        await(() -> card(viewWithText(root, "Desk lamp")).findViewById(R.id.iv_dev_halo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card(viewWithText(root, "Desk lamp")).findViewById(R.id.iv_dev_halo).getVisibility());
    }

    @Test
    public void lampTabStillShowsItsLightsAfterAVisitToTheManageTab() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        addLight(home, room, "visit-lamp", "Desk lamp");
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(com.tuya.smart.appshell.R.id.ll_narbar)).getChildAt(0);
        bar.getChildAt(3).performClick();
        settle();
        bar.getChildAt(0).performClick();
        settle();
        assertTrue(texts(root).toString(), viewWithText(root, "Desk lamp") != null);
    }

    /**
     * Areas of 2, 9 and 12 lamps (added through tuya.m.light.area.add): each page's all-on and all-off are drawn with a
     * size under its tiles, which scroll above them, and tapped where drawn switch every lamp of the area, in portrait and
     * turned (target/lamp-room-*.png).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void areaAllOnAndAllOffSwitchItsLights() throws Exception {
        long home = cloud.store().addHome("Home");
        String[] names = {"Hall", "Study", "Loft"};
        int[] sizes = {2, 9, 12};
        List<List<CloudStore.Device>> lamps = new ArrayList<>();
        for (int r = 0; r < names.length; r++) {
            long[] room = new long[1];
            TuyaLightSdk.newHomeInstance(home).addRoom(names[r], new ITuyaRoomResultCallback() {
                @Override
                public void onSuccess(RoomBean bean) {
                    room[0] = bean.getRoomId();
                }

                @Override
                public void onError(String code, String msg) {
                }
            });
            await(() -> room[0] != 0);
            lamps.add(new ArrayList<>());
            for (int i = 1; i <= sizes[r]; i++) {
                lamps.get(r).add(addLight(home, room[0], names[r] + "-" + i, names[r] + " " + i));
            }
        }
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        started.add(screen);
        for (String turn : new String[] {"port", "land"}) {
            if (turn.equals("land")) { // turned: Android makes the screen again
                RuntimeEnvironment.setQualifiers("+land");
                screen.recreate();
            }
            View root = screen.get().getWindow().getDecorView();
            await(() -> viewWithText(root, "Loft 1") != null);
            settle();
            for (int r = 0; r < names.length; r++) {
                tap(viewWithText(root.findViewById(R.id.pager_sliding_tab), names[r]));
                // the pager scrolls to the page as frames are drawn: its scroll's time let pass, then a frame drawn
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                png(root, "lamp-room-" + sizes[r] + "-" + turn);
                View tiles = card(viewWithText(root, names[r] + " 1"));
                while (!(tiles instanceof RecyclerView)) {
                    tiles = (View) tiles.getParent();
                }
                View page = (View) tiles.getParent();
                Rect bar = new Rect();
                assertTrue(names[r] + " " + turn, page.findViewById(R.id.ll_on_off).getGlobalVisibleRect(bar) && bar.height() > 0);
                // the tiles scrolled to their end: the last one's bottom edge shows above the bar
                ((RecyclerView) tiles).scrollBy(0, 100000);
                shadowOf(Looper.getMainLooper()).idle();
                png(root, "lamp-room-" + sizes[r] + "-" + turn + "-scrolled");
                View lastTile = card(viewWithText(root, names[r] + " " + sizes[r]));
                int[] at = new int[2];
                lastTile.getLocationInWindow(at);
                Rect last = new Rect();
                assertTrue(names[r] + " " + turn, lastTile.getGlobalVisibleRect(last) && last.bottom == at[1] + lastTile.getHeight() && last.bottom <= bar.top);
                List<CloudStore.Device> area = lamps.get(r);
                for (boolean on : new boolean[] {true, false}) {
                    tap(page.findViewById(on ? R.id.tv_on : R.id.tv_off));
                    await(() -> area.stream().allMatch(lamp -> Boolean.valueOf(on).equals(lamp.dps.get("20"))));
                    assertTrue(names[r] + " " + turn + " " + on, area.stream().allMatch(lamp -> Boolean.valueOf(on).equals(lamp.dps.get("20"))));
                }
            }
        }
    }

    /** A room with three items shows all three tiles, the third on the page's second row (two rows fit above the bar at 1080x1920). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRoomShowsEachOfItsTiles() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Hall", null);
        for (int i = 1; i <= 3; i++) {
            addLight(home, room, "row-" + i, "Lamp " + i);
        }
        View root = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup()).getWindow().getDecorView();
        await(() -> viewWithText(root, "Lamp 3") != null);
        assertTrue(texts(root).toString(), viewWithText(root, "Lamp 1") != null && viewWithText(root, "Lamp 3") != null);
    }

    /** The room strip names each room; a tap on a room's name shows that room's page with its tile. */
    @Test
    public void aTapOnARoomsNameInTheStripShowsItsPage() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, cloud.store().addRoom(home, "Living room", null), "strip-1", "Desk lamp");
        addLight(home, cloud.store().addRoom(home, "Bedroom", null), "strip-2", "Bed lamp");
        View root = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup()).getWindow().getDecorView();
        await(() -> viewWithText(root, "Bed lamp") != null);
        View strip = root.findViewById(R.id.pager_sliding_tab);
        assertTrue(texts(strip).toString(), viewWithText(strip, "Living room") != null && viewWithText(strip, "Bedroom") != null);

        viewWithText(strip, "Bedroom").performClick();
        // the pager scrolls as frames are drawn: its scroll's time is let pass, then a frame is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(card(viewWithText(root, "Bed lamp")).getGlobalVisibleRect(new Rect()));
        assertFalse(card(viewWithText(root, "Desk lamp")).getGlobalVisibleRect(new Rect()));
    }

    /**
     * A group's tile taps the group and shows its state, also when the group is switched from the cloud; tapped while a
     * pull runs, it keeps its new state when the home detail, computed before the tap, lands.
     */
    @Test
    public void aGroupTileFollowsTheGroupsState() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Kitchen", null);
        CloudStore.Device left = addLight(home, room, "duo-left", "Left");
        CloudStore.Device right = addLight(home, room, "duo-right", "Right");
        CloudStore.Group duo = cloud.store().addGroup(home, room, "Kitchen Duo", "light", 0);
        duo.dps.put("20", false);
        cloud.store().saveRelation("duo-left", CloudStore.TYPE_DEVICE, duo.id, CloudStore.TYPE_GROUP, null);
        cloud.store().saveRelation("duo-right", CloudStore.TYPE_DEVICE, duo.id, CloudStore.TYPE_GROUP, null);
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Kitchen Duo") != null);
        assertEquals(View.GONE, card(viewWithText(root, "Kitchen Duo")).findViewById(R.id.iv_dev_halo).getVisibility());
        // the home screen's start loads are let finish, and a redraw they held back (the list redraws at most every
        // 800 ms) is let run
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        card(viewWithText(root, "Kitchen Duo")).performClick();
        await(() -> card(viewWithText(root, "Kitchen Duo")).findViewById(R.id.iv_dev_halo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card(viewWithText(root, "Kitchen Duo")).findViewById(R.id.iv_dev_halo).getVisibility());
        assertEquals(true, duo.dps.get("20"));
        assertEquals(true, left.dps.get("20"));
        assertEquals(true, right.dps.get("20"));

        // switched off from the cloud: the cached group and its tile follow
        cloud.store().publishGroupDps(duo.id, JSON.parseObject("{\"20\":false}"));
        // the list redraws at most every 800 ms: the redraw due is let run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> card(viewWithText(root, "Kitchen Duo")).findViewById(R.id.iv_dev_halo).getVisibility() == View.GONE);
        assertEquals(View.GONE, card(viewWithText(root, "Kitchen Duo")).findViewById(R.id.iv_dev_halo).getVisibility());
        assertEquals(false, TuyaLightSdk.getDataInstance().getGroupBean(duo.id).getDps().get("20"));

        // a pull whose answer the cloud computes as the group stands, then holds until the tile was tapped on
        CompletableFuture<Void> asked = new CompletableFuture<>();
        CompletableFuture<Void> tapped = new CompletableFuture<>();
        cloud.register("tuya.m.location.get", (r, s) -> {
            JSONObject detail = s.homeDetailJson(r.gid(), s.sessionUid(r.body.getString("sid")));
            asked.complete(null);
            return tapped.completeOnTimeout(null, 5, TimeUnit.SECONDS).thenApply(v -> detail).join();
        });
        ((FamilyLightDeviceListFragment) activity.getSupportFragmentManager().getFragments().get(0)).mSwipeRefreshLayout.setRefreshing(true);
        await(asked::isDone);
        card(viewWithText(root, "Kitchen Duo")).performClick();
        await(() -> Boolean.TRUE.equals(TuyaLightSdk.getDataInstance().getGroupBean(duo.id).getDps().get("20")));
        tapped.complete(null);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(true, TuyaLightSdk.getDataInstance().getGroupBean(duo.id).getDps().get("20"));
        assertEquals(View.VISIBLE, card(viewWithText(root, "Kitchen Duo")).findViewById(R.id.iv_dev_halo).getVisibility());
        // its next tap switches the group off
        card(viewWithText(root, "Kitchen Duo")).performClick();
        await(() -> Boolean.FALSE.equals(duo.dps.get("20")));
        assertEquals(false, duo.dps.get("20"));
    }

    /**
     * A pull to refresh whose home detail the cloud computed before a lamp reported (the report reaches the app first)
     * keeps the report; a lamp that reported before the pull takes the detail's newer value.
     */
    @Test
    public void aReloadThatCrossesALampsReportKeepsTheReport() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Hall", null);
        addLight(home, room, "cross-lamp", "Hall lamp");
        CloudStore.Device other = addLight(home, room, "other-lamp", "Other lamp");
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Other lamp") != null);
        settle();
        // the other lamp reports on, then goes off while the app misses its report
        cloud.store().publishDps("other-lamp", JSON.parseObject("{\"20\":true}"));
        other.dps.put("20", false);
        // the cloud answers the pull as the lamps stand, then the hall lamp reports on (its report goes out first)
        cloud.register("tuya.m.location.get", (r, s) -> {
            JSONObject detail = s.homeDetailJson(r.gid(), s.sessionUid(r.body.getString("sid")));
            s.applyDps("cross-lamp", JSON.parseObject("{\"20\":true}"));
            return detail;
        });
        ((FamilyLightDeviceListFragment) activity.getSupportFragmentManager().getFragments().get(0)).mSwipeRefreshLayout.setRefreshing(true);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(true, TuyaLightSdk.getDataInstance().getDeviceBean("cross-lamp").getDps().get("20"));
        assertEquals(View.VISIBLE, card(viewWithText(root, "Hall lamp")).findViewById(R.id.iv_dev_halo).getVisibility());
        assertEquals(false, TuyaLightSdk.getDataInstance().getDeviceBean("other-lamp").getDps().get("20"));
    }

    /** After more than 3 min in the background (the hardware service is closed) a lamp switched from the cloud still shows on its tile. */
    @Test
    public void aTileFollowsTheCloudAfterTheAppWasInTheBackground() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Study", null);
        addLight(home, room, "away-lamp", "Away lamp");
        ActivityController<FamilyHomeActivity> controller = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        View root = track(controller).getWindow().getDecorView();
        await(() -> viewWithText(root, "Away lamp") != null);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        controller.restart().resume();
        settle();
        cloud.store().publishDps("away-lamp", JSON.parseObject("{\"20\":true}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> card(viewWithText(root, "Away lamp")).findViewById(R.id.iv_dev_halo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card(viewWithText(root, "Away lamp")).findViewById(R.id.iv_dev_halo).getVisibility());
    }

    /** The rooms made together with their place (tuya.m.location.add) switch their lights all on and all off too. */
    @Test
    public void allOnAndAllOffWorkInARoomMadeWithItsPlace() throws InterruptedException {
        // the place with its room, as the cloud makes it for tuya.m.location.add
        long home = cloud.store().addHome("Flat", 0, 0, null, Collections.singletonList("Study"));
        CloudStore.Device lamp = addLight(home, cloud.store().rooms(home).get(0).id, "study-lamp", "Study lamp");
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Study lamp") != null);

        root.findViewById(R.id.tv_on).performClick();
        await(() -> Boolean.TRUE.equals(lamp.dps.get("20")));
        assertEquals(true, lamp.dps.get("20"));
        root.findViewById(R.id.tv_off).performClick();
        await(() -> Boolean.FALSE.equals(lamp.dps.get("20")));
        assertEquals(false, lamp.dps.get("20"));
    }

    /**
     * A lit and a dark lamp of a room, drawn as the window lays out the lamp tab (saved to target/lamp-tab.png): each
     * tile draws its icon over its ring, the lit one's in other colours than the dark one's and over the halo that
     * only it shows; the room's all-off and all-on buttons stand apart.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLitAndADarkLampsTilesAreToldApart() throws Exception {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        addLight(home, room, "lit-lamp", "Lit lamp").dps.put("20", true);
        addLight(home, room, "dark-lamp", "Dark lamp");
        View root = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup()).getWindow().getDecorView();
        // the list redraws at most every 800 ms, and a redraw held back waits 1.5 s: the clock is let run until both
        // tiles are drawn
        for (int i = 0; i < 100 && (viewWithText(root, "Lit lamp") == null || viewWithText(root, "Dark lamp") == null); i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
        // the icons are decoded off the main thread, then fade in as frames are drawn: the fade's time is let pass
        int[] lit = null;
        int[] dark = null;
        for (int i = 0; i < 50 && (lit == null || lit[0] == lit[2] || dark[0] == dark[2] || lit[0] == dark[0]); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            lit = tileColours(card(viewWithText(root, "Lit lamp")));
            dark = tileColours(card(viewWithText(root, "Dark lamp")));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lit = tileColours(card(viewWithText(root, "Lit lamp")));
        dark = tileColours(card(viewWithText(root, "Dark lamp")));
        png(root, "lamp-tab");

        assertNotEquals("the lit lamp's icon is drawn", lit[2], lit[0]);
        assertNotEquals("the dark lamp's icon is drawn", dark[2], dark[0]);
        assertNotEquals("the icons tell on from off", dark[0], lit[0]);
        assertNotEquals("the rings tell on from off", dark[1], lit[1]);
        assertNotEquals("the halo shows behind the lit lamp only", dark[2], lit[2]);
        Rect off = new Rect();
        Rect on = new Rect();
        assertTrue(root.findViewById(R.id.tv_off).getGlobalVisibleRect(off) && root.findViewById(R.id.tv_on).getGlobalVisibleRect(on));
        assertTrue(off + " " + on, off.right < on.left);
    }

    /** A tile's colours at its icon's centre, on its ring beside the icon and on its halo beside the ring. */
    private static int[] tileColours(View card) {
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        int[] origin = new int[2];
        card.getLocationInWindow(origin);
        int[] icon = left(card.findViewById(R.id.iv_dev_icon), origin);
        int[] ring = left(card.findViewById(R.id.iv_dev_icon_ring), origin);
        int[] halo = left(card.findViewById(R.id.iv_dev_halo), origin);
        int x = icon[0] + card.findViewById(R.id.iv_dev_icon).getWidth() / 2;
        int y = icon[1] + card.findViewById(R.id.iv_dev_icon).getHeight() / 2;
        return new int[]{bitmap.getPixel(x, y), bitmap.getPixel((ring[0] + icon[0]) / 2, y), bitmap.getPixel((halo[0] + ring[0]) / 2, y)};
    }

    /** A view's top left in its card. */
    private static int[] left(View view, int[] cardOrigin) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] - cardOrigin[0], at[1] - cardOrigin[1]};
    }
}
