// The privacy and service-agreement links, as the common config's answers stored them (the about page, register and demo pages).
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public final class AgreementUrls {

    private AgreementUrls() {
    }

    public static String getPrivacyUrl() {
        return PreferencesUtil.getString("common_config_privacy");
    }

    public static String getServiceAgreementUrl() {
        return PreferencesUtil.getString("common_config_service_url");
    }
}
