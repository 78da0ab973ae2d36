package com.tuya.smart.personal_third_service.model;

import android.content.Context;

import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

/** Builds the sections of the more-services page from the cloud's third-party list. */
public interface MoreServiceModel {
    List<ServiceBean> getServices(Context context, ArrayList<ThirdIntegrationBean> thirdPartyBean);

    /** The entry of the special group among the beans, or null. */
    ThirdIntegrationBean findThirdPartyBean(List<ThirdIntegrationBean> serviceBeans);
}
