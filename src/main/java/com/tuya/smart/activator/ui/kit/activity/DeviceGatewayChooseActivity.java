package com.tuya.smart.activator.ui.kit.activity;

import android.app.Activity;

/**
 * Gateway choice page for sub-device pairing, opened by DeviceTypePresenter.startGatewayChoose with
 * the link mode in "extra_device_config_type"; nothing in the repo fills this page.
 */
public class DeviceGatewayChooseActivity extends Activity {
}
