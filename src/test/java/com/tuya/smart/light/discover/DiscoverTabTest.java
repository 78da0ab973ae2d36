/*
 * Puts three guide items in two groups into the cloud and builds the home activity once, then runs
 * three passes: as built, then turned to landscape, then back to portrait. Before each turn it
 * leaves the discover tab and recreates the activity. Each pass opens tab 4, waits for the list,
 * saves a PNG under target, and checks that the list spans its parent, a card is visibly drawn and
 * the title sits above the grid. A tap is then dispatched through the window root onto a card, and
 * the intent it starts must carry the card's url in "Uri".
 */
package com.tuya.smart.light.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.scene.SceneTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The discover tab: the cloud's guide groups show as a heading and cards across the page, under the page's title;
 * opened, left for another tab and the phone turned (activity made again), the first tap on the tab draws them; a card
 * tapped where drawn opens its link in the web route.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest extends LightsTestBase {

    /**
     * A fixed 360x640dp xxhdpi screen with native graphics gives real layout sizes and drawing,
     * which the visible-rect checks and the PNG need.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardsOfTheCloudOpenTheirLinkInTheWebRoute() throws Exception {
        cloud.store().addHome("Home");
        cloud.store().addDiscoverItem("Guides", "Lighting tips", null, "tysmart://browser?url=https://example.com/tips");
        cloud.store().addDiscoverItem("Guides", "Night light", null, "tysmart://browser?url=https://example.com/night");
        cloud.store().addDiscoverItem("News", "New bulbs", null, "tysmart://browser?url=https://example.com/bulbs");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // Added to started directly rather than through track, because the controller itself is
        // kept for recreate.
        started.add(screen);
        String[] turns = {"", "land", "port"};
        for (int t = 0; t < turns.length; t++) {
            if (t > 0) {
                // Showing tab t-1 (0, then 1) leaves the discover tab before the turn, and settle
                // lets pending cloud calls finish first.
                SceneTestBase.clickTab(screen.get(), t - 1);
                settle();
                // The leading + adds the orientation to the current qualifiers, keeping the width,
                // height and density set by @Config.
                RuntimeEnvironment.setQualifiers("+" + turns[t]);
                screen.recreate();
            }
            // recreate makes a new activity instance, so it is fetched again on every pass.
            FamilyHomeActivity main = screen.get();
            SceneTestBase.clickTab(main, 4);
            // Five items: a heading for each of the two groups plus three cards.
            await(() -> list(main) != null && list(main).getAdapter().getItemCount() == 5 && viewWithText(list(main), "New bulbs") != null);
            settle();
            View root = main.getWindow().getDecorView();
            png(root, "discover-turned-" + t + turns[t]);
            RecyclerView list = list(main);
            // The list must fill its parent's width after every turn.
            assertEquals(((View) list.getParent()).getWidth(), list.getWidth());
            Rect card = new Rect();
            // The texts shown are the assertion message, so a failed lookup shows what was drawn.
            assertTrue(texts(list).toString(), list.findContainingItemView(viewWithText(list, "Night light")).getGlobalVisibleRect(card)
                    && card.width() > 0 && card.height() > 0);
            Rect title = new Rect();
            Rect grid = new Rect();
            assertTrue(list.getRootView().findViewById(R.id.toolbar_title).getGlobalVisibleRect(title) && list.getGlobalVisibleRect(grid));
            // In window coordinates, the title's bottom edge must not lie below the list's top
            // edge.
            assertTrue(title + " " + grid, title.bottom <= grid.top);
        }
        FamilyHomeActivity main = screen.get();
        shadowOf(main).clearNextStartedActivities();
        // The tap goes through the root's touch dispatch at the card's centre, so it reaches the
        // card only where it is actually drawn.
        tap(list(main).findContainingItemView(viewWithText(list(main), "Lighting tips")));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        // The card's deep link is opened in the web route with its url parameter as the "Uri"
        // extra.
        assertEquals("https://example.com/tips", web.getStringExtra("Uri"));
    }

    private static RecyclerView list(FamilyHomeActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        return null;
    }
}
