/*
 * Builds and parses string keys that tag a device id with "dev-" or a group id with "group-", and
 * checks two boolean resources for Bluetooth or mesh support. The build methods turn a null bean
 * into a bare prefix. The parsers return "" or -1 for a null or empty key.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.homepage.common.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public final class DeviceKeyUtils
{

    // 是否需要蓝牙或蓝牙mesh的支持
    public static boolean isBleOrMeshSupported(Context context)
    {
        final boolean hasBleMesh = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        final boolean hasBle = context.getResources().getBoolean(R.bool.is_need_ble_support);
        return hasBle || hasBleMesh;
    }

    public static String buildDevKey(DeviceBean devBean)
    {
        return "dev-" + getDevIdOrEmpty(devBean);
    }

    public static boolean isDevKey(String strKey)
    {
        return TextUtils.isEmpty(strKey) ? false : strKey.startsWith("dev-");
    }

    public static String getDevIdOrEmpty(DeviceBean devBean)
    {
        return null == devBean ? "" : devBean.getDevId();
    }

    public static String stripDevPrefix(String strKey)
    {
        // Expects a key that passed isDevKey, because substring(4) removes exactly the four
        // characters of "dev-". For example, "dev-abc" gives "abc".
        return TextUtils.isEmpty(strKey) ? "" : strKey.substring(4);
    }


    public static String buildGroupKey(GroupBean groupBean)
    {
        return "group-" + getGroupIdOrEmpty(groupBean);
    }


    public static boolean isGroupKey(String strKey)
    {
        return TextUtils.isEmpty(strKey) ? false : strKey.startsWith("group-");
    }

    public static String getGroupIdOrEmpty(GroupBean groupBean)
    {
        // Group ids are numeric, so String.valueOf turns them into text for the key. A null bean
        // gives "", which leaves a key of just "group-".
        return null == groupBean ? "" : String.valueOf(groupBean.getId());
    }

    public static long extractGroupId(String strKey)
    {
        // -1 stands for a null or empty key. A suffix that is not a number makes Long.parseLong
        // throw NumberFormatException. For example, "group-12" gives 12.
        if (TextUtils.isEmpty(strKey))
        {
            return -1L;
        }
        // Skip the "group-" prefix
        return Long.parseLong(strKey.substring(6));
    }

}
