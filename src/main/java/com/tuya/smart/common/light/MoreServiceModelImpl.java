/*
 * Turns a flat list of integration entries into titled sections for a services screen. getServices
 * splits entries by group with groupByType, converts each bucket to display items with
 * buildSingleServices, and keeps only non-empty sections, so the result holds zero, one or two
 * sections. Each display item gets its URL, optionally extended with client, home and language
 * query parameters, a badge flag and, for four tags, an event name. findThirdPartyBean separately
 * picks an entry whose group is "3", which groupByType never places in a section.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.personal_third_service.R;
import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.personal_third_service.model.MoreServiceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreServiceModelImpl implements MoreServiceModel {

    @Override
    public List<ServiceBean> getServices(Context context, ArrayList<ThirdIntegrationBean> thirdPartyBean) {
        //groupNode 1：第三方集成服务，2：推荐服务
        List<List<ThirdIntegrationBean>> groupServices = groupByType(thirdPartyBean);
        List<ServiceBean> serviceList = new ArrayList<>();

        for (int i = 0; i < groupServices.size(); i++) {
            ServiceBean serviceBean = new ServiceBean();
            // Titles follow bucket position, not section position: bucket 0 gets the recommended
            // title and bucket 1 the third-party title.
            if (i == 0) {
                serviceBean.setTitle(ServiceLocator3.getApplication().getString(R.string.more_service_recommand_service));
            } else if (i == 1) {
                serviceBean.setTitle(ServiceLocator3.getApplication().getString(R.string.more_service_thirdparty_service));
            }
            List<ThirdIntegrationBean> services = groupServices.get(i);
            List<SingleServiceBean> singleServiceBeans = buildSingleServices(services);
            // Empty buckets are skipped; for example groups ["1","1"] leave bucket 0 empty, so the
            // result is one section, the third-party one.
            if (singleServiceBeans.size() > 0) {
                serviceBean.setList(singleServiceBeans);
                serviceList.add(serviceBean);
            }
        }

        return serviceList;
    }

    /**
     * Always returns exactly two buckets in the order getServices titles them: group 2 goes to
     * index 0 and group 1 to index 1, and any other group value, such as 3, is dropped. Each
     * getGroup must be an integer string, or Integer.parseInt throws NumberFormatException.
     */
    public final List<List<ThirdIntegrationBean>> groupByType(List<ThirdIntegrationBean> thirdPartyBean) {
        List<List<ThirdIntegrationBean>> serviceList = new ArrayList<>();
        serviceList.add(new ArrayList<ThirdIntegrationBean>());
        serviceList.add(new ArrayList<ThirdIntegrationBean>());
        ThirdIntegrationBean singleBean;
        for (int i = 0; i < thirdPartyBean.size(); i++) {
            singleBean = thirdPartyBean.get(i);

            int group = Integer.parseInt(singleBean.getGroup());
            if (group == 2) {
                List<ThirdIntegrationBean> beans = serviceList.get(0);
                beans.add(singleBean);

            } else if (group == 1) {
                List<ThirdIntegrationBean> beans = serviceList.get(1);
                beans.add(singleBean);
            }
        }

        return serviceList;
    }

    /**
     * 构造服务条目
     */
    public final List<SingleServiceBean> buildSingleServices(List<ThirdIntegrationBean> services) {
        // The home id falls back to 0 when no family service is registered, and is read once for
        // the whole list.
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        long mCurrentHomeId = 0;
        if (absFamilyService != null) {
            mCurrentHomeId = absFamilyService.getCurrentHomeId();
        }
        List<SingleServiceBean> singleServiceBeans = new ArrayList<>();
        ThirdIntegrationBean singleService;
        for (int i = 0; i < services.size(); i++) {
            singleService = services.get(i);
            SingleServiceBean singleServiceBean = new SingleServiceBean();

            singleServiceBean.setTag(singleService.getNameKey());
            String title = getItemTitle(singleService);
            singleServiceBean.setTitle(title);
            singleServiceBean.setIcon(singleService.getIconV2());
            singleServiceBean.setAttributeKey(singleService.getAttributeKey());
            Uri.Builder builder = Uri.parse(singleService.getUrl()).buildUpon();
            // Only flagged entries get parameters; for example url "a/b" with home id 12 and an
            // English locale becomes "a/b" with clientId set to TuyaSdkConfig.appId, homeId=12 and
            // lang=en appended.
            if (singleService.isIsNeedDeal()) {
                builder.appendQueryParameter("clientId", TuyaSdkConfig.appId)
                        .appendQueryParameter("homeId", String.valueOf(mCurrentHomeId))
                        .appendQueryParameter("lang", Locale.getDefault().getLanguage());
            }

            String currentUrl = builder.build().toString();
            singleServiceBean.setUrl(currentUrl);
            //是否显示红点
            String showBadge = singleService.getIconShow();
            // Only an exact "0" turns the badge off; null, empty or any other value shows it.
            if (TextUtils.equals(showBadge, "0")) {
                singleServiceBean.setDiscounts(false);
            } else {
                singleServiceBean.setDiscounts(true);
            }

            singleServiceBeans.add(singleServiceBean);

            // Setting the event name after the add still takes effect, since the list holds this
            // same object; tags other than these four get no event name.
            if (TextUtils.equals(singleServiceBean.getTag(), "personal_push_call_service")) {
                singleServiceBean.setEventName("4tsDNeVZ7lGTJU4J9j8rU");
            } else if (TextUtils.equals(singleServiceBean.getTag(), "personal_ipc_service_order_list")) {
                singleServiceBean.setEventName("4ovkyonGokhLGe4OWY8zg");
            } else if (TextUtils.equals(singleServiceBean.getTag(), "personal_ipc_service_cloud_storage")) {
                singleServiceBean.setEventName("40AcdtBQlxFOM6wJpT1u7");
            } else if (TextUtils.equals(singleServiceBean.getTag(), "personal_ipc_service_body_detection")) {
                //人体检测
                singleServiceBean.setEventName("43GL3P4fhAgjKrYjqM3Nz");
            }
        }
        return singleServiceBeans;
    }

    public final String getItemTitle(ThirdIntegrationBean bean) {
        return bean.getRemark();
    }

    @Override
    public ThirdIntegrationBean findThirdPartyBean(List<ThirdIntegrationBean> serviceBeans) {
        // Returns the first match in list order; a null list or no match gives null.
        if (serviceBeans != null) {
            for (ThirdIntegrationBean bean : serviceBeans) {
                if ("3".equals(bean.getGroup())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
