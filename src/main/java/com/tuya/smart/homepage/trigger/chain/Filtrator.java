package com.tuya.smart.homepage.trigger.chain;

/** Filtrator: one step of the homepage trigger chain; it handles the event and may pass it on. */
public interface Filtrator {
    /** chain is the rest of the chain (null: stop after this step). */
    void filter(Chain chain);

    /** The remaining steps of a chain. */
    interface Chain {
        void proceed() throws Exception;
    }
}
