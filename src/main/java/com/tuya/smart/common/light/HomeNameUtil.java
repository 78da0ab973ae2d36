/*
 * Checks home beans against the localized default home name string. A list counts as
 * multiple-or-named when it holds more than one home, or exactly one and the separately passed
 * home, not the list element, is customized.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.common.R;

import java.util.List;

public final class HomeNameUtil {
    public static  boolean hasMultipleOrNamedHome(Context context ,List<HomeBean> list,HomeBean home){
        /**
         * 1、多个home判断
         * 2、单个Home非默认命名，或者包含位置信息
         * 3、包含房间
         * */
        return list.size() > 1 ||
                (list.size() == 1 && isCustomizedHome(context, home));
    }
    public static  boolean isCustomizedHome(Context context, HomeBean homeBean ){
        // Customized means non-null and any of these: a name unequal to the default, a non-empty
        // geo name, or at least one room; getRooms must not return null.
        return null != homeBean
                && (!context.getResources().getString(R.string.ty_home_default_home_name).equals(homeBean.getName())
                || !TextUtils.isEmpty(homeBean.getGeoName())
                || !homeBean.getRooms().isEmpty());
    }
    public static boolean isDefaultHomeName(Context context,String name){
        return context.getResources().getString(R.string.ty_home_default_home_name).equals(name);
    }

}
