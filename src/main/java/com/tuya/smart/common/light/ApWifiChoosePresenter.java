/*
 * Presenter subclass with one added entry point: startWifiPairing reads the SSID and password from
 * the view and passes them, with the fixed value 1004, to the inherited startPairing.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView;
import com.tuya.smart.activator.ui.kit.presenter.WifiChooseFragmentPresenter;
import com.syteno.stencil.base.fragment.BaseFragment;

public class ApWifiChoosePresenter extends WifiChooseFragmentPresenter {

    public ApWifiChoosePresenter(Context context, IWifiChooseView iWifiChooseView, BaseFragment baseFragment, boolean isSoftAp) {
        super(context, iWifiChooseView, baseFragment, isSoftAp);
    }

    public void startWifiPairing() {
        startPairing(1004, view.getSSID(), view.getPwd());
    }
}
