/*
 * Declares one callback per fragment lifecycle step, from attach to detach, in lifecycle order;
 * each gets the host activity and the fragment. Every method has an empty default, so an
 * implementor overrides only the steps it needs, and a step added here with a default body keeps
 * existing implementors compiling.
 */
package com.tuya.smart.homepage.trigger.api.listener;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** ILifecycleListener: told about each lifecycle step of the homepage fragment; every method is optional. */
public interface ILifecycleListener {
    default void onFragmentAttach(Activity activity, Fragment fragment) {
    }

    default void onFragmentCreate(Activity activity, Fragment fragment) {
    }

    default void onFragmentCreateView(Activity activity, Fragment fragment) {
    }

    default void onFragmentViewCreated(Activity activity, Fragment fragment) {
    }

    default void onFragmentActivityCreated(Activity activity, Fragment fragment) {
    }

    default void onFragmentStart(Activity activity, Fragment fragment) {
    }

    default void onFragmentResume(Activity activity, Fragment fragment) {
    }

    default void onFragmentPause(Activity activity, Fragment fragment) {
    }

    default void onFragmentStop(Activity activity, Fragment fragment) {
    }

    default void onFragmentDestroyView(Activity activity, Fragment fragment) {
    }

    default void onFragmentDestroy(Activity activity, Fragment fragment) {
    }

    default void onFragmentDetach(Activity activity, Fragment fragment) {
    }
}
