// Debug configuration micro-service (registered only in debug builds): cloud environment, API url
// provider, environment tag and packet-capture switch.
package com.syteno.stencil.debug;

import android.content.Context;

import com.syteno.stencil.app.ApiConfig;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.common.light.BaseFragment2;

public abstract class AbstractDebugConfigService extends BaseFragment2 {

    public abstract ApiConfig.EnvConfig getEnvConfig();

    public abstract ApiUrlProvider getApiUrlProvider(Context context);

    public abstract String getEnvTag();

    public abstract boolean isPacketCaptureEnabled();
}
