/*
 * Defines the view and presenter roles for the discover screen. The view is handed either a list
 * of discover sections or an error, and the presenter base only passes its constructors through to
 * BasePresenter.
 */
package com.tuya.smart.light.discover;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.light.discover.domain.model.Discover;

import java.util.ArrayList;

public interface DiscoverContract {
    interface IDiscoverView extends IView {
        /**
         * Each Discover is one titled section that holds its own list of items.
         */
        void showDiscovers(ArrayList<Discover> discoverList);

        void showError(Throwable throwable);
    }

    abstract class DiscoverBasePresenter extends BasePresenter {
        public DiscoverBasePresenter() {
        }

        public DiscoverBasePresenter(Context context) {
            super(context);
        }
    }
}
