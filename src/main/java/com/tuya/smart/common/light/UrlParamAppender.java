package com.tuya.smart.common.light;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * This class contains static utility methods for normalizing application URLs. Caution,
 * these methods do not perform complete validation so invalid content may pass through.
 *
 */
public class UrlParamAppender {

    /**
     * Simple contants for handling URIs
     */
    final static String HASH = "#";
    final static String QUERY = "?";
    final static String AMP = "&";


    /**
     * Appends a value to an existng URI. This is used for appending query parameters to URI's.
     * This method will append the value to the end of the URI taking into account if a hash
     * symbol is present and if a query parameter separator is required. This method will NOT
     * perform any idempotence checks - If the value has already been appended to the URI it
     * will be appended again.
     *
     * @param url The existing URI to append the value to.
     * @param toAppend The value to append to the end of the URI/
     * @return A well formed URI with the supplied value appended.
     */
    public static String appendQuery ( final String url, final String toAppend ) {
        // Only the first '?' and the first '#' are considered.
        int qindex = url.indexOf(QUERY);
        String appedWith = (qindex != -1) ? AMP + toAppend : QUERY + toAppend;
        int hashIndex = url.indexOf(HASH);
        if (hashIndex != -1) {
            // A '#' before the '?' returns the URL unchanged. With no '?', qindex is -1, so the
            // value goes before the hash: "a?b=1#f" plus "c=2" gives "a?b=1&c=2#f".
            if (hashIndex < qindex) {
                // there's already a hash but the query is after the hash. get out of here
                // and fix your URL's!
                return url;
            } else {
                // There is a hash in the URI, take that into account
                StringBuilder sb = new StringBuilder (url.substring(0, hashIndex));
                sb.append( appedWith );
                sb.append( url.substring(hashIndex));
                return sb.toString();
            }
        }
        return url + appedWith;
    }

    /**
     * This method normalizes the given URI appending any required device id parameters, etc.
     *
     * @param url The existing URI to normalize
     * @return A well formed URI.
     */
    public static String normalizeUrl (String url) {
        // A null URL yields a fixed host string with no scheme and no device parameters.
        String returnStr = null;
        if (url == null) {
            returnStr = "m.taobao.com";
        } else {
            returnStr = appendDeviceParams(url);
        }
        return returnStr;
    }


    /**
     * Appends device parameters to the supplied uri. This method performs some
     * basic validation to avoid repeating properties.
     *
     * @param uri The existing URI to normalize
     * @return A well formed URI.
     */
    public static String appendDeviceParams(String uri) {
        // Any "ttid=" substring is taken to mean the parameters are already present, so the URL is
        // returned untouched. The values below are appended with no encoding done here.
        if (uri.contains("ttid=")) {
            return uri;
        }
        uri = appendQuery(uri,
                "imei=" + PhoneUtil.getImei(TuyaSdk.getApplication())
                        + AMP + "imsi=" + PhoneUtil.getImsi(TuyaSmartSdk.getApplication())
                        + AMP + "ttid=" + SdkGlobals.getTtid());
        return uri;
    }
}
