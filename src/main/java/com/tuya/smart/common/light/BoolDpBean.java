// A bool dp (switch) of a home tile in the dp dialog.
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

public class BoolDpBean extends BeanWrapper<IDpParseBean> {

    public BoolDpBean(String title, IDpParseBean bean) {
        super(title, bean);
    }
}
