package com.tuya.smart.login.base.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.login.base.bean.CountryData;

import java.util.List;
import java.util.Locale;

/**
 * Country lookups for the login screens: the country of the SIM card or of the locale, its
 * display name and its phone code (from the default country list of ApiUrlProvider).
 */
public class CountryUtils {

    /** Upper-case country abbreviation of the SIM card ("" when there is none). */
    public static String getSimCountry(Activity activity) {
        if (activity == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return TextUtils.isEmpty(iso) ? "" : iso.toUpperCase(Locale.US);
    }

    /** Upper-case country abbreviation of the current locale. */
    public static String getLocaleCountry(Activity activity) {
        return localeCountry(activity);
    }

    /** Display name of the country with the abbreviation. */
    public static String getCountryName(String countryAbbr) {
        CountryBean bean = find(countryAbbr);
        if (bean != null) {
            boolean chinese = "zh".equals(Locale.getDefault().getLanguage());
            String name = chinese ? bean.getChinese() : bean.getEnglish();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (TextUtils.isEmpty(countryAbbr)) {
            return "";
        }
        return new Locale("", countryAbbr).getDisplayCountry();
    }

    /** Phone code of the country with the abbreviation ("" when unknown). */
    public static String getPhoneCode(String countryAbbr) {
        CountryBean bean = find(countryAbbr);
        return bean == null || bean.getCode() == null ? "" : bean.getCode();
    }

    /** Country of the SIM card, else of the locale: its name and phone code. */
    public static CountryData getCountryData(Context context) {
        String abbr = context instanceof Activity ? getSimCountry((Activity) context) : "";
        if (TextUtils.isEmpty(abbr)) {
            abbr = localeCountry(context);
        }
        CountryData data = new CountryData();
        data.setCountryName(getCountryName(abbr));
        data.setCountryCode(getPhoneCode(abbr));
        return data;
    }

    private static String localeCountry(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().toUpperCase(Locale.US);
    }

    private static CountryBean find(String countryAbbr) {
        if (TextUtils.isEmpty(countryAbbr)) {
            return null;
        }
        List<CountryBean> list = ApiUrlProvider.getDefaultCountryData();
        for (CountryBean bean : list) {
            if (countryAbbr.equalsIgnoreCase(bean.getAbbr())) {
                return bean;
            }
        }
        return null;
    }
}
