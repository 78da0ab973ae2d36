/*
 * Stores and resolves the temperature unit shown to the user. A saved preference wins; otherwise
 * the phone's country calling code picks Fahrenheit or Celsius. isFahrenheit and getTempUnitName
 * build on getTempUnit.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

public class TempUnitUtils {
    /**
     * Country calling codes that default to Fahrenheit; for example, a code of 1 yields ℉.
     */
    public static ArrayList<String> fahrenheitRegions = new ArrayList<>();
    
    
    static {
        fahrenheitRegions.add("1");
        fahrenheitRegions.add("1242");
        fahrenheitRegions.add("501");
        fahrenheitRegions.add("1345");
        fahrenheitRegions.add("680");
    }
    
    public static String fahrenheitName = "fahrenheit";
    
    public static String celsiusName = "celsius";
    
    public static String fahrenheitSymbol = "℉";
    public static String celsiusSymbol = "℃";
    
    public static void setTempUnit(String unit) {
        // isFahrenheit compares the saved value with the symbol ℉, so callers must save a symbol;
        // saving fahrenheit would read back as Celsius.
        PreferencesUtil.set("tempUnit", unit);
    }

   
    public static boolean isFahrenheit() {
        return TextUtils.equals(getTempUnit(), fahrenheitSymbol);
    }
    //获取当前温度的单位
    public static String getTempUnit() {
        // The fallback below is never saved, so it is worked out again on each call.
        String unit = PreferencesUtil.getString("tempUnit");
        //如果存储的单位不为空，就返回存储的
        if (!TextUtils.isEmpty(unit)) {
            return unit;
        } else {
            //反之选择温度单位
            String countryCode = CountryCodeUtil.getCountryPhoneCode(TuyaSdk.getApplication());
      
            //通过手机获得地区
            if (fahrenheitRegions.contains(countryCode)) {
                return fahrenheitSymbol;
            } else {
                return celsiusSymbol;
            }
        }
    }
    
    /**
     * 单位名字
     */
    public static String getTempUnitName() {
        if (isFahrenheit()) {
            return fahrenheitName;
        } else {
            return celsiusName;
        }
    }
    
}
