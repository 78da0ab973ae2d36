/*
 * Drives the guide service's GuideApi against a fragment page with two menu icons and checks their
 * order, tap handling and one-time display. Page registers one GuideView.Guide per icon with a
 * Priority when its view is created, and it records each click reported back to it. showing()
 * idles the main looper and returns the GuideView only if it is the top child of the window's
 * decor. commitNow runs onCreateView at once, so the guides map is filled before the GuideApi is
 * made and shown.
 */
package com.tuya.smart.homepage.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.common.light.GuideMaskLayer;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;
import com.tuya.smart.homepage.mask.api.MaskContract;
import com.tuya.smart.uispecs.component.toolbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's guide masks, made by the app's guide service: lowest priority order first, a tap tells the page and shows the next, a shown guide does not come back. */
@RunWith(RobolectricTestRunner.class)
public class GuideMaskTest {

    /** The test's page: its security and scene menu icons carry guides. */
    public static class Page extends Fragment implements MaskContract.View<MaskContract.Presenter> {
        /**
         * Filled in onCreateView and read by the guide service through getGuidePriorities, so it
         * stays empty until the page's view exists.
         */
        final Map<GuideView.Guide, Priority> guides = new HashMap<>();
        /**
         * Each view the guide layer reports through onViewClicked, in the order the taps happened.
         */
        final List<View> clicked = new ArrayList<>();
        View security;
        View scene;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(requireContext());
            scene = new View(requireContext());
            scene.setId(R.id.iv_menu_second);
            security = new View(requireContext());
            security.setId(R.id.iv_menu_security);
            root.addView(scene);
            root.addView(security);
            // The scene icon is added to the layout first, yet SECURITY is expected to show first,
            // so the order comes from the priority and not from the layout or the map.
            guides.put(new GuideView.Guide(scene), Priority.ADD_DEVICE_OR_SCENE);
            guides.put(new GuideView.Guide(security), Priority.SECURITY);
            return root;
        }

        @Override
        public void setPresenter(MaskContract.Presenter presenter) {
        }

        @Override
        public Fragment getFragment() {
            return this;
        }

        @Override
        public Map<GuideView.Guide, Priority> getGuidePriorities() {
            return guides;
        }

        /**
         * Left empty because the test finds the shown mask through the decor view in showing(),
         * not through this callback.
         */
        @Override
        public void showGuideMaskLayer(GuideMaskLayer guideMaskLayer) {
        }

        @Override
        public void onViewClicked(View clickedView) {
            clicked.add(clickedView);
        }
    }

    /**
     * Runs pending main-looper work first so that a posted guide is attached, then looks only at
     * the decor's last child; a GuideView anywhere else in the tree yields null.
     */
    private static GuideView showing(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof GuideView ? (GuideView) last : null;
    }

    @Test
    public void guidesShowInPriorityOrderAndOnlyOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        GuideApi guide = ((AbsGuideService) ServiceLocator3.getService(AbsGuideService.class.getName())).createGuideApi(page);

        guide.show();
        GuideView first = showing(activity);
        assertSame(page.security, first.getTargetView());
        // Tapping the first guide should dismiss it and post the next one, which showing() picks
        // up after idling.
        first.performClick();
        GuideView second = showing(activity);
        assertSame(page.scene, second.getTargetView());
        second.performClick();
        // After the last guide is tapped, nothing new sits on top of the decor, and the page has
        // been told about both taps in order.
        assertNull(showing(activity));
        assertEquals(List.of(page.security, page.scene), page.clicked);

        // A second show on the same page finds both guides already shown and adds no mask.
        guide.show();
        assertNull(showing(activity));
    }
}
