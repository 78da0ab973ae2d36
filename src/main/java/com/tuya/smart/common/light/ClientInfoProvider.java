package com.tuya.smart.common.light;

import com.tuya.android.mist.api.Config;

/**
 * The app's client information for the Mist template engine; the engine asks it nothing yet.
 */
public class ClientInfoProvider implements Config.ClientInfo {
}
