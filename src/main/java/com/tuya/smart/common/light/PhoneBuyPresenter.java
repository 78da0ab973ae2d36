/*
 * Presenter that listens on the SDK event bus from construction until onDestroy. Each ToggleState
 * event that is enabled makes the view show success.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.action.view.IPhoneBuyView;
import com.tuya.smart.scene.base.event.PhoneBuyResultEvent;
import com.tuya.smart.sdk.TuyaSdk;

public class PhoneBuyPresenter extends BasePresenter implements PhoneBuyResultEvent  {
    public IPhoneBuyView view;

    public PhoneBuyPresenter(IPhoneBuyView view) {
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is needed so the bus stops delivering events to this presenter and its
        // view.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ToggleState message) {
        // Only an enabled toggle shows success.
        if (message.isEnabled()){
            view.showSuc();
        }
    }
}
