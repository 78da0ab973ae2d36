package com.tuya.smart.light.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.scene.SceneTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discover tab (J32): the cloud's guide groups show as a heading and cards; a card opens its link in the web route. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest extends LightsTestBase {

    @Test
    public void cardsOfTheCloudOpenTheirLinkInTheWebRoute() throws InterruptedException {
        cloud.store().addHome("Home");
        cloud.store().addDiscoverItem("Guides", "Lighting tips", null, "tysmart://browser?url=https://example.com/tips");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        SceneTestBase.clickTab(main, 4);
        await(() -> list(main) != null && list(main).getAdapter().getItemCount() == 2);
        RecyclerView list = list(main);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.List.of("Guides", "Lighting tips")));
        shadowOf(main).clearNextStartedActivities();

        list.findContainingItemView(viewWithText(list, "Lighting tips")).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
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
