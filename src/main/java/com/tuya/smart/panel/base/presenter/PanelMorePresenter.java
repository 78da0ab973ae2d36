package com.tuya.smart.panel.base.presenter;

/** PanelMorePresenter: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class PanelMorePresenter {
    public static final String EXTRA_FROM_PANEL_MORE = "extra_from_panel_more";
    public static final Object bqbppdq = new Object();
    public static final Object qdpppbq = new Object();

    /** Nested callback/type used by callers; members still to add. */
    public interface DevInfoChangeListener {
    }
}
