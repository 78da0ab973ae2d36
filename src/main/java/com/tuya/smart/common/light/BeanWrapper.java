// One dp of a home tile as a page of the dp dialog holds it: the page title, the tile's uiId (tag) and the parsed dp.
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.commonbiz.bean.IDpParseBean;

import java.util.HashMap;
import java.util.Map;

public class BeanWrapper<T extends IDpParseBean> {
    public String title;
    public T bean;
    public String tag;

    public BeanWrapper(String title, T bean) {
        this.title = title;
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The command that sets this dp to the value: {"dpId": value}. */
    public String toDps(Object value) {
        Map<String, Object> dps = new HashMap<>();
        dps.put(bean.getDpId(), value);
        return JSON.toJSONString(dps);
    }
}
