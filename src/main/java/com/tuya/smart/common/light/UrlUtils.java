/*
 * Adds query parameters to URLs. appendQuery splices a pre-joined key=value string into a URL,
 * taking account of any existing query and fragment. appendDeviceParams builds the imei, imsi and
 * ttid parameters and hands them to appendQuery, unless the path already carries ttid=.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.sdk.TuyaSdk;

public class UrlUtils {
    public static String appendQuery(String baseUrl, String semicolonLimitedKVPairs) {

        String joinChar = "?";
        // Example: appendQuery("a?x=1#top", "k=v") finds ? at 1 and # at 5, so the result is
        // "a?x=1&k=v#top". For "a#top" there is no ?, so the index is -1 and the result becomes
        // "a?k=v#top".
        int queryIndex = baseUrl.indexOf("?");
        if (queryIndex != -1) {
            //前半部分已经存在query参数
            joinChar = "&";
        }
        joinChar += semicolonLimitedKVPairs;

        int fragmentIndex = baseUrl.indexOf("#");
        if (fragmentIndex != -1) {
            //存在片段标记
            if (fragmentIndex < queryIndex) {
                //如果基础路径存在片段部分,而且该标记在query之前,所以不能将参数转换成query的情形
                return baseUrl;
            }
            //存在片段部分,而且该标记在query之后,所以将附加参数放到片段标记之前
            return baseUrl.substring(0, fragmentIndex)
                    + joinChar
                    + baseUrl.substring(fragmentIndex);
        } else {
            return baseUrl + joinChar;
        }
    }

    public static String appendDeviceParamsOrDefault(String basePath) {
        if (basePath == null) {
            // A null path yields a fixed host string instead of a URL with device parameters.
            return "m.taobao.com";
        }

        return appendDeviceParams(basePath);
    }

    public static String appendDeviceParams(String path) {
        if (path.contains("ttid=")) {
            //在path中包含ttid关键字,则属于已经拼接的路由,所以避免再次拼接出现重复参数的情况
            return path;
        }
        StringBuilder builder = new StringBuilder();
        String unionKVPairs = builder.append("imei=")
                .append(PhoneUtil.getImei(TuyaSdk.getApplication()))
                .append("&")
                .append("imsi=")
                .append(PhoneUtil.getImsi(TuyaSmartSdk.getApplication()))
                .append("&")
                .append("ttid")
                .append("=")
                .append(TtidProvider.getTtid())
                .toString();
        path = appendQuery(path, unionKVPairs);

        return path;
    }

}
