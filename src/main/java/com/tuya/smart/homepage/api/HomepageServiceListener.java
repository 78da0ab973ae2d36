package com.tuya.smart.homepage.api;

/** Asked by other screens to reload the home list. */
public interface HomepageServiceListener {
    /** Reloads the home list. */
    void reloadHomeList();

    /** Same as reloadHomeList unless overridden. */
    default void refresh() {
        reloadHomeList();
    }

    /** Same as refresh. */
    default void refreshHome() {
        refresh();
    }
}
