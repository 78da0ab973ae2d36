package com.tuya.smart.activator.auto.ui.discover.presenter;

/** Presenter of the popup that lists devices found nearby (name as its callers import it). */
public interface IPopupConfigContract$Presenter {
    /** Starts listening for found devices. */
    void start();

    /** Hooks up the popup's buttons. */
    void bindListeners();

    /** Stops listening. */
    void destroy();
}
