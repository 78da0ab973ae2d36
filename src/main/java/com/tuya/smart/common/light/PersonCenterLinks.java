/*
 * Builds a LinkBean holding a link and its visibility flag, then passes it with a domain key to
 * the personcenter:config settings path. The object that TuyaConfig lookup returns is the result.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.tangram.api.TuyaConfig;
import com.tuya.smart.android.tangram.api.TypeWrapper;
import com.tuya.smart.personal.config.bean.LinkBean;

/**
 * 用于配置个人中心链接可用的属性
 */

public class PersonCenterLinks {

    public static LinkBean buildLink(String domain, String link){
        // With no display flag given, the link is shown.
        return buildLink(domain, link, true);
    }

    public static LinkBean buildLink(String domain, String link, boolean display){
        LinkBean linkBean = new LinkBean();
        linkBean.setLink(link);
        linkBean.setShow(display);
        // The freshly built bean is the value handed to the config call, and the TypeWrapper tells
        // it the type to return.
        return TuyaConfig.path("personcenter:config").value(domain, linkBean, new TypeWrapper<LinkBean>(){});
    }
}
