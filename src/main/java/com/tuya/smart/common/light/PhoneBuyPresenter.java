package com.tuya.smart.common.light;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.action.view.IPhoneBuyView;
import com.tuya.smart.scene.base.event.PhoneBuyResultEvent;

public class PhoneBuyPresenter extends BasePresenter implements PhoneBuyResultEvent  {
    public IPhoneBuyView view;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(ToggleState message) {
        // Only an enabled toggle shows success. The view field must be set before events arrive.
        if (message.isEnabled()){
            view.showSuc();
        }
    }
}
