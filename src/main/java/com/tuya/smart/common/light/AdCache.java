/*
 * Stores splash ads as a JSON array in preferences and picks one to show. saveAds serializes the
 * list with fastjson and saveJson writes it under one key. loadAds reads that key back, and pickAd
 * filters the loaded ads by time window, login state, owner uid, content type and the cached
 * marketing switch, then returns a random survivor or null. The cache directory and its file URL
 * are fixed when the class loads.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.ArrayList;
import java.util.Random;

public class AdCache {
    /**
     * Resolved when the class loads, so the application from ServiceLocator3 must be available
     * before AdCache is first used.
     */
    public static final String cacheDir =
            ServiceLocator3.getApplication().getCacheDir().getPath() + "/splash";

    public static final String cacheFileUrl = "file://" + cacheDir;

    public static void saveAds(ArrayList<SplashAdBean> list) {
        // A null list leaves the stored cache as it was, while an empty list is written as an
        // empty JSON array, after which pickAd finds nothing and returns null.
        if (list == null) {
            return;
        }

        String saveData = JSON.toJSONString(list);
        String log = "saveData: " + saveData;
        saveJson(saveData);
    }

    /**
     *  1 非营销
     *  2 营销 并且打开
     *
     */
    public static SplashAdBean pickAd() {
        // Matching beans are collected first and chosen from only at the end, so every ad that
        // passes the filters has the same chance.
        ArrayList<SplashAdBean> list = loadAds();
        ArrayList<SplashAdBean> matchBeans = new ArrayList<>();

        // No stored data and a stored empty array both give null here.
        if (list == null || list.size() == 0) {
            return null;
        }

        for (SplashAdBean bean : list) {
            long startTime = bean.getStartTime();
            long endTime = bean.getEndTime();
            long now = System.currentTimeMillis();
            // Both bounds are exclusive, so an ad is skipped at exactly its start or end
            // millisecond; the clock is read anew for each bean.
            if (now > startTime && now < endTime) {
                // A signed-out user sees only ads that carry no uid and have content type 1; ads
                // bound to a uid and other types are passed over.
                if (!TuyaHomeSdk.getUserInstance().isLogin()) {
                    if (TextUtils.isEmpty(bean.getUid())) {
                        String log = "not login，id : " + bean.getId() + " time match, uid are empty，match";
                        if (bean.getContentType() == 1) {
                            String matchLog = "not login，id : " + bean.getId() + " is not markting ,match";
                            matchBeans.add(bean);
                        }
                    } else {
                        String log = "not login，id : " + bean.getId() + " time match , uid not match";
                    }
                } else {
                    User oUser = TuyaHomeSdk.getUserInstance().getUser();
                    if (oUser != null) {
                        // An ad bound to this user's uid matches whatever its content type,
                        // without checking the marketing switch.
                        if (oUser.getUid().equals(bean.getUid())) {
                            matchBeans.add(bean);
                            String log = "login ，id : " + bean.getId() + " time and uid match";
                        } else {
                            // Unbound ads match a signed-in user for type 1 always and for type 2
                            // only while the cached marketing status is on; other types never
                            // match.
                            if (TextUtils.isEmpty(bean.getUid())) {
                                String log = "login ，id : " + bean.getId() + " time match, uid is empty mat hc";
                                if (bean.getContentType() == 1) {
                                    String matchLog = "login ，id : " + bean.getId() + " not markting, match";
                                    matchBeans.add(bean);
                                } else if (bean.getContentType() == 2) {
                                    boolean isMarketingOpen =
                                            TuyaHomeSdk.getPushInstance().getMarketingStatusFromCache();
                                    if (isMarketingOpen) {
                                        matchBeans.add(bean);
                                        String matchLog = "login ，id : " + bean.getId() + " is markting, and switch is on! match";
                                    }
                                }
                            } else {
                                String log = "login ，id : " + bean.getId() + " time match, uid not match";
                            }
                        }
                    } else {
                        // A signed-in state with no user object ends the scan; ads matched before
                        // this point remain candidates.
                        break;// 异常
                    }
                }
            } else {
                String log = "id : " + bean.getId() + " time not match";
            }
        }

        int size = matchBeans.size();
        Random random = new Random();

        String log = "matchBeans size: " + size;
        if (size > 0) {
            // nextInt(size) is uniform over 0 to size-1; with 3 matches it returns 0, 1 or 2, each
            // a position in matchBeans.
            int nextInt = random.nextInt(size);
            String randomLog = "matchBeans random: " + nextInt;
            return matchBeans.get(nextInt);
        }
        return null;
    }

    /**
     * The key must match the one loadAds reads.
     */
    public static void saveJson(String data) {
        PreferenceStore2
                .putString2("ad_splash_cache", data);
    }

    public static ArrayList<SplashAdBean> loadAds() {
        String data = PreferenceStore2.getString2("ad_splash_cache");
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            // fastjson maps each array element to SplashAdBean; malformed JSON makes the parse
            // throw rather than return null.
            ArrayList<SplashAdBean> list = (ArrayList<SplashAdBean>) JSON.parseArray(data, SplashAdBean.class);
            return list;
        }
    }
}
