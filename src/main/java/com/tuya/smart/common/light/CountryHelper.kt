/*
 * Resolves a country name and phone code from the SIM country, falling back to the device time
 * zone and finally to fixed US defaults. Each name or code lookup reloads the country list through
 * CountryCodeUtil and writes it into four shared maps keyed by abbreviation. Entries are never
 * removed, so the maps only grow and later entries overwrite earlier ones under the same key.
 * getCountryData drives the flow: SIM lookup, time zone lookup, exception report, then defaults.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.tuya.smart.android.base.bean.CountryBean
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.homearmed.protection.bean.CountryData
import java.util.Locale
import java.util.TimeZone

object CountryHelper {
    // <ID_EN-Code>
    val idWithNumMap = HashMap<String, String>()
    // <ID_English>
    val englishNameMap = HashMap<String, String>()
    // <ID_Chinese>
    val chineseNameMap = HashMap<String, String>()
    // <ID_spell>
    val spellMap = HashMap<String, String>()


    /**
     * Writes each entry into all four maps under one key. The key is the abbreviation, unless that
     * abbreviation is already stored with a code that does not contain the new code; then the code
     * is appended, e.g. XX stored with 7 and a new XX with 8 gives key XX8. The test is a
     * substring check, so a stored 12 and a new 1 keep key XX and overwrite it.
     */
    fun putCountryDataToMap(countryDatas: ArrayList<CountryBean>) {
        val size = countryDatas.size
        "putCountryDataToMap size$size"
        var key = ""
        for (i in 0 until size) {
            val countryData = countryDatas[i]
            val abbrEn = countryData.abbr
            key = abbrEn
            // the same abbreviation with another phone code gets its own key
            if (idWithNumMap.containsKey(abbrEn) && !idWithNumMap[abbrEn]!!.contains(countryData.code)) {
                key = countryData.abbr + countryData.code
                "key $abbrEn    code:${countryData.code}"
            }
            chineseNameMap[key] = countryData.chinese
            englishNameMap[key] = countryData.english
            idWithNumMap[key] = countryData.code
            spellMap[key] = countryData.spell
        }
        "mIdWithEngHashMap size" + englishNameMap.size
    }

    /**
     * Returns the SIM country ISO code in upper case, or an empty string when any exception is
     * thrown.
     */
    fun getSimCountryCode(context: Context): String {
        try {
            val mTelephonyMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return mTelephonyMgr.simCountryIso.uppercase(Locale.getDefault())
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Looks up the country name for an abbreviation.
     *
     * @param country country abbreviation
     * @return the localized country name, or "" for an empty abbreviation
     */
    fun getCountryName(country: String): String? {
        val list = CountryCodeUtil.loadCountryList(ServiceLocator3.getApplication())
        putCountryDataToMap(list)
        return if (TextUtils.isEmpty(country)) {
            ""
        } else {
            // Picks the Chinese or English map by app locale; an abbreviation absent from the
            // chosen map returns null.
            if (TyCommonUtil.isZh(ServiceLocator3.getApplication())) chineseNameMap[country] else englishNameMap[country]
        }
    }

    /**
     * Maps the default time zone: Asia/Shanghai to CN, Asia/Tokyo to JP, ids for which
     * DeviceIdMatcher.startsWith with Europe is true to DE, anything else to US.
     */
    fun getCountryCodeByTimeZone(context: Context?): String {
        val timeZone = TimeZone.getDefault()
        val country: String
        // the Asia/Shanghai time zone means China
        if (TextUtils.equals(timeZone.id, "Asia/Shanghai")) {
            country = "CN"
        } else {
            if (TextUtils.equals(timeZone.id, "Asia/Tokyo")) {
                country = "JP"
            } else {
                country = if(DeviceIdMatcher.startsWith(timeZone.id,"Europe")){
                    "DE"
                }else{
                    "US"
                }
            }
        }
            return country
    }

    /**
     * Looks up the phone code for an abbreviation.
     *
     * @param country country abbreviation
     * @return the phone code, or "" for an empty abbreviation
     */
    fun getCountryCode(country: String): String? {
        val list = CountryCodeUtil.loadCountryList(ServiceLocator3.getApplication())
        putCountryDataToMap(list)
        return if (TextUtils.isEmpty(country)) {
            ""
        } else idWithNumMap[country]
    }

    fun getCountryData(context: Context?): CountryData {
        var abbreviation = getSimCountryCode(ServiceLocator3.getApplication())
        var name: String? = null
        var phoneCode: String? = null

        if (!TextUtils.isEmpty(abbreviation)) {
            /**
             * First try the country of the SIM card
             */
            name = getCountryName(abbreviation!!)
            phoneCode = getCountryCode(abbreviation)
            "data 1：$abbreviation$name  $phoneCode"
        }
        /**
         * Fall back to the time zone when the SIM card gives no result
         */

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phoneCode)) {
            // Runs when either value is missing and replaces both with the time zone results, even
            // if the SIM gave one of them.
            abbreviation = getCountryCodeByTimeZone(ServiceLocator3.getApplication())
            name = getCountryName(abbreviation)
            phoneCode = getCountryCode(abbreviation)
            "data  3：$abbreviation$name  $phoneCode"
        }
        "data 4：$abbreviation$name  $phoneCode"
        // A value still missing after both lookups is reported through PushHelper before the
        // defaults below fill it: phone code 1 and a locale-dependent USA name.
        if (TextUtils.isEmpty(phoneCode) || TextUtils.isEmpty(name)) {
            PushHelper.reportException(
                context,
                Throwable("data 4：$abbreviation$name  $phoneCode")
            )
        }
        if (TextUtils.isEmpty(phoneCode)) {
            phoneCode = "1"
        }
        if (TextUtils.isEmpty(name)) {
            name = if (TyCommonUtil.isZh(ServiceLocator3.getApplication())) "美国" else "USA"
        }
        return CountryData(name!!, phoneCode!!, "", "")

    }
}
