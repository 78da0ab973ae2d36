// An enum dp of a home tile in the dp dialog: a choice is sent as the value at its index in the dp's range.
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;

import java.util.List;

public class EnumDpBean extends BeanWrapper<IEnumDpParseBean> {

    public EnumDpBean(String title, IEnumDpParseBean bean) {
        super(title, bean);
    }

    /** The command for the index-th value of the range; null for an index outside it. */
    public String toDps(int index) {
        List<String> range = bean.getRangList();
        return index < 0 || index >= range.size() ? null : toDps((Object) range.get(index));
    }
}
