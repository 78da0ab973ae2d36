package com.tuya.smart.homepage.api;

/** Asked by other screens to reload the home list. */
public interface HomepageServiceListener {
    /** Reloads the home list. */
    void qbqqdqq();

    /** Same as qbqqdqq unless overridden. */
    default void refresh() {
        qbqqdqq();
    }

    /** Same as refresh. */
    default void refreshHome() {
        refresh();
    }
}
