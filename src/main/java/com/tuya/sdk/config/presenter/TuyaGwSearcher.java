// Gateway search on the local network: each gateway's announcement reaches the registered listener on the main thread.
package com.tuya.sdk.config.presenter;

import android.os.Handler;
import android.os.Looper;

import com.syteno.device.LanGatewayHost;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;

public class TuyaGwSearcher implements ITuyaGwSearcher {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void registerGwSearchListener(IGwSearchListener listener) {
        LanGatewayHost.listen(bean -> main.post(() -> listener.onDevFind(bean)));
    }

    @Override
    public void unRegisterGwSearchListener() {
        LanGatewayHost.listen(null);
    }
}
