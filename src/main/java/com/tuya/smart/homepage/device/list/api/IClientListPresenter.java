package com.tuya.smart.homepage.device.list.api;

/** Presenter of a home device list: the load entry points that the list fragment calls. */
public interface IClientListPresenter {
    /** Shows loading and refreshes the device list. */
    void beforeRefresh();

    /** Rebuilds the list from the cached home data. */
    void reloadHome();

    /** Shows loading and refreshes the device list. */
    void reloadHomeList();

    /** Starts voice input; the lamp tab has none. */
    @Deprecated
    void startSpeech();
}
