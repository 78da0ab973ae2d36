/*
 * Resolves the country list and phone code for the current user. The list comes from a cached JSON
 * file chosen by app language, and falls back to a bundled asset file when the cache is missing,
 * empty or unparsable; both paths share getCountryListFileName, parseCountryResponse and
 * toCountryBeans. Phone codes come first from the stored location, then from a country-code lookup
 * in the SDK's default country data, then from a time-zone guess.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.bean.login.CountryRespBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CountryCodeUtil {
    public static ArrayList<CountryBean> loadCountryList(Context ctx) {
        String fileName = getCountryListFileName(ctx, true, true);
        String countryStr = "";
        try {
            // On IOException the trace is printed and countryStr stays empty, which sends control
            // to the bundled default list below.
            countryStr = CacheFileUtil.readCacheFile(ctx, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<CountryBean> countryList = null;
        if (!TextUtils.isEmpty(countryStr)) {
            ArrayList<CountryRespBean> countryRespBeanList = parseCountryResponse(countryStr);
            // A null parse result means the cached JSON could not be read as an array, so the
            // bundled list is used instead.
            countryList = countryRespBeanList != null ? toCountryBeans(countryRespBeanList) : loadDefaultCountryList();
        } else {
            countryList = loadDefaultCountryList();
        }
        return countryList;
    }

    public static String getDefaultPhoneCode(Context ctx) {
        LocationBean location = LocationHelper.getInstance(ctx).getLocation();
        // The stored location's phone code is used only when it has a country code and was saved
        // under the same language the app now uses.
        if (!TextUtils.isEmpty(location.getCountryCode()) && TextUtils.equals(location.getLang(), TyCommonUtil.getLang(ctx))) {
            return location.getPhoneCode();
        }

        // The time-zone guess maps "Asia/Shanghai" to "86" and any ID starting with "Europe", such
        // as "Europe/Berlin", to "49"; every other zone gives "1".
        String timeZoneId = TimeZone.getDefault().getID();
        String code = "1";
        if (TextUtils.equals(timeZoneId, "Asia/Shanghai")) {
            code = "86";
        } else if (timeZoneId.startsWith("Europe")) {
            code = "49";
        }
        return code;
    }

    public static boolean isForeignAccount() {
        boolean isForeignAccount = TuyaSdk.isForeginAccount();
        return isForeignAccount;
    }

    public static String getCountryPhoneCode(Context ctx) {
        String locationCode = TyCommonUtil.getCountryCode(ctx, "");
        if (TextUtils.isEmpty(locationCode)) {
            return getDefaultPhoneCode(ctx);
        }

        String phoneCode = "";
        // This is a linear search by abbreviation; if no entry matches, phoneCode stays empty and
        // the time-zone guess is used.
        List<CountryBean> countryBeans = ApiUrlProvider.getDefaultCountryData();
        for (CountryBean bean : countryBeans) {
            if (locationCode.equals(bean.getAbbr())) {
                phoneCode = bean.getCode();
                break;
            }
        }
        if (TextUtils.isEmpty(phoneCode)) {
            phoneCode = getDefaultPhoneCode(ctx);
        }
        return phoneCode;
    }

    public static ArrayList<CountryBean> loadDefaultCountryList() {
        Context appCtx = TuyaSmartNetWork.mAppContext;
        // checkCache is false here, so for non-Chinese languages this picks the English asset
        // name.
        String fileName = getCountryListFileName(appCtx, false, true);
        String countryStr = AssetTextReader.readAssetText(appCtx, fileName);
        ArrayList<CountryRespBean> countryRespBeanList = parseCountryResponse(countryStr);
        ArrayList<CountryBean> countryList = toCountryBeans(countryRespBeanList);
        return countryList;
    }

    public static String getCountryListFileName(Context context, boolean checkCache, boolean allowEnglishFallback) {
        String lang = TuyaUtil.getLang(context);
        String fileName;
        // Matching is case-insensitive: "zh_CN" or a tag containing "Hans" picks simplified
        // Chinese, while "Hant", "zh_TW", "zh_HK" and "zh_MO" pick traditional Chinese.
        if (!TextUtils.isEmpty(lang) && (lang.toLowerCase().contains("hans") || lang.toLowerCase().equals("zh_cn"))) {
            fileName = "countryList.zh-Hans.json";
        } else if (!TextUtils.isEmpty(lang) && (lang.toLowerCase().contains("hant") || "zh_tw".equals(lang.toLowerCase()) || "zh_hk".equals(lang.toLowerCase()) || "zh_mo".equals(lang.toLowerCase()))) {
            fileName = "countryList.zh-Hant.json";
        } else {
            // For other languages, e.g. "fr", with checkCache true the name is
            // "countryList.fr.json" only if that cache file exists, and "countryList.en.json"
            // otherwise.
            if (checkCache) {
                fileName = "countryList." + lang + ".json";
                if (!CacheFileUtil.cacheFileExists(context, fileName)) {
                    fileName = "countryList.en.json";
                }
            } else {
                fileName = "countryList.en.json";
            }
            // without fallback the language specific file is always used
            if (!allowEnglishFallback) {
                fileName = "countryList." + lang + ".json";
            }
        }
        String logMessage = "fileNameTransform: " + fileName;
        return fileName;
    }

    public static ArrayList<CountryBean> toCountryBeans(ArrayList<CountryRespBean> countryRespBeanList) {
        ArrayList<CountryBean> countryBeans = new ArrayList<>();
        for (CountryRespBean countryRespBean : countryRespBeanList) {
            CountryBean bean = new CountryBean();
            bean.setAbbr(countryRespBean.getA());
            // The same name field fills both the Chinese and the English slot.
            bean.setChinese(countryRespBean.getN());
            bean.setEnglish(countryRespBean.getN());
            bean.setCode(countryRespBean.getC());
            bean.setSpell(countryRespBean.getP());
            countryBeans.add(bean);
        }

        return countryBeans;
    }

    public static ArrayList<CountryRespBean> parseCountryResponse(String countryString) {
        ArrayList<CountryRespBean> countryRespList = null;
        try {
            // The string is parsed to a generic array first, then re-serialized and bound to
            // CountryRespBean; a JSONException is printed and null is returned.
            JSONArray countryObj = JSON.parseArray(countryString);
            String countryJsonStr = countryObj.toJSONString();
            countryRespList = (ArrayList<CountryRespBean>) JSON.parseArray(countryJsonStr, CountryRespBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryRespList;
    }


}
