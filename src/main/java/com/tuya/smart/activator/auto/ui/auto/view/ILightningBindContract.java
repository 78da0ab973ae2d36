package com.tuya.smart.activator.auto.ui.auto.view;

/** Contract of the page that binds the lightning devices found. */
public interface ILightningBindContract {

    interface View {
        /** Every device has a result: show the results. */
        void onShowActiveResult();
    }

    interface Presenter {
    }
}
