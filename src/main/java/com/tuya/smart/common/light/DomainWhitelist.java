/* Domain whitelist of the web container: the list DomainWhiteListModel stores, read back from its cache store. */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

public class DomainWhitelist {

    /** True when the store holds a non-empty whitelist under key. */
    public static boolean loadDomains(Context context, String storeName, String key) {
        return !TextUtils.isEmpty(new CacheStore(context, storeName).getString(key, ""));
    }
}
