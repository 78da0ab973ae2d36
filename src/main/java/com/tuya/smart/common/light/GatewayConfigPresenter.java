/*
 * Fetches an activation token for the current home and, when the token is non-empty, passes it
 * with the chosen gateway bean and ConfigModeEnum.WN to DeviceActivatorActivity, finishes the
 * current screen and posts an event tag. An empty token or a fetch error is shown as a toast
 * instead. The context stored by the constructor is used by both callback branches and must be an
 * Activity, because the success path casts it.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GatewayConfigPresenter extends BasePresenter {
    public Context context;

    public GatewayConfigPresenter(Context context, IGatewayConfigView iGatewayConfigView) {
        super(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("JavaChineseString")
    public void startGatewayConfig(final HgwBean gatewayBean) {
        // The token request is tied to the home id held by ActivatorConfig at the moment of this
        // call.
        long homeId = ActivatorConfig.INSTANCE.getHomeId();
        TyDeviceActivator.INSTANCE.fetchTokenByHome(homeId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // Only the token, the gateway bean and the WN mode carry content here; every
                    // other argument is an empty string.
                    DeviceActivatorActivity.Companion.bdpdqbp((Activity) context, "", "", result,
                            "", "", "", gatewayBean,
                            ConfigModeEnum.WN);
                    ((Activity) context).finish();
                    // The single tag is wrapped in a list because postMessages takes a list of
                    // tags.
                    List<String> tags = new ArrayList<>();
                    tags.add("activity_scan_gateway");
                    LightEventPoster.postMessages(tags);
                } else {
                    ToastUtils.showToast(context, "token is empty.");
                }
            }

            @Override
            public void onError(@NotNull String s, @NotNull String s1) {
                // Only the second error string is shown; the first one is ignored.
                ToastUtils.showToast(context, s1);
            }
        });
    }
}
