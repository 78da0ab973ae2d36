/*
 * Classifies a URL against the banned, exclude and include regex lists. The result is a pair that
 * the code builds as (allowed, supported).
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;
import android.util.Pair;

import com.tuya.smart.jsbridge.data.WhiteListData;

import java.util.List;

public class UrlFilter {

    public static Pair<Boolean,Boolean> checkUrlAccess(WhiteListData WhiteListData,String url){
        Pair<Boolean,Boolean> nonSupport = new Pair<Boolean, Boolean>(true, false);

        // Banned is checked first, so a URL matching both a banned and an include pattern gets
        // (false,false).
        if(WhiteListData != null && WhiteListData.banned != null) {
            for (String s : WhiteListData.banned) {
                // String.matches needs the whole URL to match. For example, ".*\\.html" matches
                // "page.html" but not "page.html?x". An invalid pattern throws
                // PatternSyntaxException, and empty patterns are skipped.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(url) && url.matches(s)){
                    return new Pair<Boolean, Boolean>(false, false);
                }
            }
        }

        if(WhiteListData != null && WhiteListData.exclude != null) {
            for (String s : WhiteListData.exclude) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(url) && url.matches(s))
                    return new Pair<Boolean, Boolean>(true, false);
            }
        }

        if(WhiteListData != null && WhiteListData.include != null) {
            for (String s : WhiteListData.include) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(url) && url.matches(s))
                    return new Pair<Boolean, Boolean>(true, true);
            }
        }

        // Null data, an empty URL or no match at all gives (true,false), the same as an exclude
        // match.
        return nonSupport;

    }
}
