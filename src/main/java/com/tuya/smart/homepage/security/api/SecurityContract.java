package com.tuya.smart.homepage.security.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

import java.util.Map;

/** SecurityContract: view and presenter of the home-security strip on the homepage. */
public interface SecurityContract {

    /** The security strip as shown on a page. */
    interface View<P extends Presenter> {
        void setPresenter(P presenter);

        void onVisible();

        void onInvisible();

        boolean isDisplayed();

        Fragment getFragment();

        Activity getActivity();

        /** Shows the armed state; views without a state display keep the default (nothing). */
        default void showArmedState() {
        }

        /** Shows the disarmed state; views without a state display keep the default (nothing). */
        default void showDisarmedState() {
        }
    }

    /** Talks to the home security service for the strip. */
    interface Presenter {
        void initHomeSecurity(Context context);

        void requestEntrance(long bizType, OnResultCallbackListener callback);

        void requestAlarmStatus(long bizType, OnAlarmStatusListener callback);

        /** Handles an event for the security business; true when it was consumed. */
        boolean dispatchEvent(long bizType, Map<String, Object> data);
    }
}
