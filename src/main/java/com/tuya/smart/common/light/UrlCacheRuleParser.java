/*
 * Turns a JSON configuration string into URL cache rules and finds the rule for a path.
 * parseUrlCacheRules first applies the global lock switch, then maps each key under "urlcache" to
 * a PatternRange. matchRule later treats end 0 as a regular expression, compiled once and stored
 * on the rule, and end 1 as a prefix.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlCacheRuleParser {

    public static Map<String, PatternRange> parseUrlCacheRules(String strContent) {
        Map<String, PatternRange> newRules = new HashMap<>();
        JSONObject jsonObject;
        // Runs first and parses the same string separately, so CacheSwitch is updated even when no
        // rules are found; its return value is ignored.
        parseGlobalConfig(strContent);  // 解析全局URL缓存和网络日志的配置

        try {
            JsonResponse jsonResponse = new JsonResponse();
            jsonResponse.parseJson(strContent);
            jsonObject = jsonResponse.success ? jsonResponse.json : null;
            if (jsonObject != null && jsonObject.has("urlcache")) {
                JSONObject urlCacheObject = jsonObject.getJSONObject("urlcache");
                Iterator<String> keys = urlCacheObject.keys(); // 最前面 的key是正则表达式或前缀匹配的字符串
                while (keys.hasNext()) {
                    String matchUrlKey = keys.next();
                    JSONObject urlObj = (JSONObject) urlCacheObject.get(matchUrlKey);
                    PatternRange parserBean = new PatternRange();
                    // A missing "cp" throws JSONException, caught outside the loop, so rules read
                    // before it are kept and the rest are skipped.
                    parserBean.end = urlObj.getInt("cp");
                    urlObj.optString("tp");
                    urlObj.optString("v");
                    // "ispagerule" defaults to 0 when absent.
                    parserBean.start = urlObj.optInt("ispagerule");
                    newRules.put(matchUrlKey, parserBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newRules;
    }

    public static boolean parseGlobalConfig(String strContent) {
        boolean logFlush = false;
        JSONObject json = null;
        JsonResponse resp = new JsonResponse();
        resp.parseJson(strContent);
        if (resp.success && resp.json != null) {
            json = resp.json;
        }

        if (json != null) {
            int iLock = json.optInt("lock", 0);
            // A missing or zero "lock" enables caching and any other value disables it; for
            // example lock 1 sets enabled to false.
            CacheSwitch.enabled = (iLock == 0);
            json.optInt("log");
            json.optInt("statistics");
            json.optString("alidomain");
        }

        // logFlush is never set, so the result is always false.
        return logFlush;
    }

    public static PatternRange matchRule(String path, Map<String, PatternRange> rules) {
        if (path != null && rules != null) {
            // Returns the first matching entry; HashMap order is not defined, so when several keys
            // match, which rule is chosen is not fixed.
            Iterator iterator = rules.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, PatternRange> entry = (Map.Entry) iterator.next();
                PatternRange value = entry.getValue();
                if (value != null) {
                    String key = entry.getKey();
                    if (value.end == 0) {
                        // A failed compile leaves pattern null, so that key is compiled and logged
                        // again on each call and never matches.
                        if (value.pattern == null) {

                            try {
                                value.pattern = Pattern.compile(key);
                            } catch (PatternSyntaxException e) {
                                Logger6.logInfo("CacheRuleParser", "PatternSyntaxException, pattern:" + key);
                            }
                        }

                        Pattern pattern = value.pattern;
                        if (pattern != null && pattern.matcher(path).matches()) {
                            return value;
                        }
                    } else if (value.end == 1) {
                        if (path.startsWith(key)) {
                            return value;
                        }
                    }
                }
            }
        }

        return null;

    }
}
