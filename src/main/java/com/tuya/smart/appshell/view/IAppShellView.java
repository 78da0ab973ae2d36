package com.tuya.smart.appshell.view;

/**
 * The main-screen host as seen by AppShellPresenter.
 */
public interface IAppShellView {
    /** Shows the tab at index. */
    default void selectTab(int index, boolean smoothScroll) {
    }

    /** The selected tab is now newIndex (reClick: it was already selected). */
    default void onTabSelected(int newIndex, boolean reClick) {
    }
}
