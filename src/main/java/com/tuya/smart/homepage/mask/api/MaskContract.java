package com.tuya.smart.homepage.mask.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.common.light.GuideMaskLayer;
import com.tuya.smart.homepage.mask.GuideView;
import com.tuya.smart.homepage.mask.Priority;

import java.util.Map;

/** The guide masks of a page: the page (View) names its guide targets by priority; the presenter shows them. */
public interface MaskContract {

    interface View<P extends Presenter> {
        void setPresenter(P presenter);

        Activity getActivity();

        Context getContext();

        Fragment getFragment();

        /** The page's guides (each on a target view) and their priorities. */
        Map<GuideView.Guide, Priority> getGuidePriorities();

        /** Shows the layer of the guides to show. */
        void showGuideMaskLayer(GuideMaskLayer guideMaskLayer);

        /** A guide's target was confirmed by a tap. */
        void onViewClicked(android.view.View clickedView);
    }

    interface Presenter {
        void showGuides();
    }
}
