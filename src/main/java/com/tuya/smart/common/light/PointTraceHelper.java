/*
 * Turns tracked UI events into linked traces. loadPointGroups keeps only the groups whose minimum
 * app version is met; onPageChanged, for events whose "gap" is 1, clears the per-page results and
 * runs matchTrackPoints on the event mapping. A matching start point opens a trace id for its
 * group in traceIds. End and middle points are only recorded while their group has an open id, and
 * an end match closes it. Matched TraceData is written back into the mapping under "traceData";
 * all state is static and shared, and only the entry methods are synchronized.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tuya.android.tracker.core.bean.PointBean;
import com.tuya.android.tracker.core.bean.PointGroupBean;
import com.tuya.android.tracker.core.bean.TraceData;
import com.tuya.android.tracker.core.bean.TrackerConfigBean;
import com.tuya.smart.android.common.utils.TuyaUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PointTraceHelper {

    /**
     * Filled only by loadPointGroups; while empty, onPageChanged does nothing.
     */
    public static CopyOnWriteArrayList<PointGroupBean> pointGroups = new CopyOnWriteArrayList<>();

    public static String appVersion = null;

    // key:pointGroup groupId;  value: generated traceId(groupKey+timestamp+随机数)
    public static ConcurrentHashMap<String, String> traceIds = new ConcurrentHashMap<>(4);

    /**
     * Holds the trace data matched for the current page and is cleared on each page change.
     */
    public static CopyOnWriteArrayList<TraceData> traceDataList = new CopyOnWriteArrayList<>();

    public static synchronized void onPageChanged( Map<String, Object> mapping, Map<String, Object> extras) {
        if (pointGroups.isEmpty()) {
            return;
        }

        // The extras must hold an Integer under "gap"; unboxing a missing value throws.
        int gapParam = (int) extras.get("gap");

        if (gapParam != 1) {
            return;
        }

        //每个页面重设
        if (!traceDataList.isEmpty()) {
            traceDataList.clear();
        }

        matchTrackPoints(mapping);
    }

    public static synchronized void matchTrackPoints( Map<String, Object> mapping) {
        // xpath may be empty, which isMatched treats as an event that is neither a click nor a
        // long click.
        String currentPage = (String) mapping.get("currentPage");
        String xpath = (String) mapping.get("xpath");

        if (TextUtils.isEmpty(currentPage)) {
            return;
        }

        for (PointGroupBean groupBean : pointGroups) {
            boolean matchStart = false;
            ArrayList<PointBean> startPoints = groupBean.getStartPoints();

            // Groups without start points are skipped, whatever end or middle points they have.
            if (startPoints != null && !startPoints.isEmpty()) {
                matchStart = matchStartPoints( currentPage,  xpath,  startPoints,  mapping);

                if (!matchStart) { //start point 没有匹配成功
                    // A start match wins, so the same event is not also checked against that
                    // group's end or middle points.
                    matchGroupPoints( currentPage,  xpath,  groupBean);
                }
            }
        }

        if (!traceDataList.isEmpty()) {
            // The mapping gets the shared list itself, which the next page change clears.
            mapping.put("traceData", traceDataList);
        }
    }

    public static boolean matchStartPoints(String currentPage, String xpath, ArrayList<PointBean> startPoints, Map<String, Object> mapping) {
        for (PointBean pointBean : startPoints) {
            // The first non-null start point that matches opens the trace and stops the search.
            if (pointBean == null) {
                continue;
            }

            if (isPointMatched(currentPage, xpath, pointBean)) { // start point匹配成功
                recordTraceId(mapping, pointBean); // 记录当前traceId
                traceDataList.add(buildTraceData(pointBean));
                return true;
            }
        }

        return false;
    }

    public static void matchGroupPoints(String currentPage, String xpath,  PointGroupBean groupBean) {
        // End points are checked before middle points. The TraceData is built before the group's
        // id is removed, so it still carries the id, and the group's later points are ignored
        // until a new start.
        boolean matchEnd = false;
        ArrayList<PointBean> endPoints = groupBean.getEndPoints();
        if (endPoints != null && !endPoints.isEmpty()) {
            for (PointBean pointBean : endPoints) {
                if (isPointMatched(currentPage, xpath, pointBean)) { // end point匹配成功
                    if (traceIds.containsKey(pointBean.groupId)) { // 有对应的start point 才上报
                        matchEnd = true;
                        traceDataList.add(buildTraceData(pointBean));
                        traceIds.remove(pointBean.groupId);
                        break;
                    }
                }
            }
        }

        if (matchEnd) { // end point 有上报数据，不再添加middle数据
            return;
        }

        ArrayList<PointBean> middlePoints = groupBean.getMiddlePoints();
        if (middlePoints != null && !middlePoints.isEmpty()) {
            for (PointBean pointBean : middlePoints) {
                if (isPointMatched(currentPage, xpath, pointBean)) { // 匹配成功
                    if (traceIds.containsKey(pointBean.groupId)) { // 上报traceId 与 pointGroups一样的traceId

                        // A middle match records data but leaves the trace open.
                        traceDataList.add(buildTraceData(pointBean));
                        break;
                    }
                }
            }
        }
    }

    public static void recordTraceId( Map<String, Object> mapping, PointBean pointBean) {
        //每次start point触发的时间都不一样，所以traceId都唯一
        long eventTime = (long) mapping.get("eventTime");

        // For example, groupKey "login", eventTime 123 and random 42 give "login_123_42"; a new
        // start in the same group overwrites the open id.
        String traceId = pointBean.groupKey + "_" + eventTime + "_" + generateTraceId();

        // 各个点关联的traceId基于每个group唯一，属于同一微闭环的这些点上报同样的traceId
        traceIds.put(pointBean.groupId, traceId);
    }

    public static TraceData buildTraceData(PointBean pointBean) {
        TraceData traceData = new TraceData();
        traceData.groupPointType = pointBean.groupPointType;
        traceData.pointId = pointBean.pointId;
        traceData.pointName = pointBean.pointName;
        // The id is null only when the group has no open trace.
        traceData.traceId = traceIds.get(pointBean.groupId);

        return traceData;
    }

    public static String generateTraceId() {
        try {
            // Returns a random long as a decimal string, which can be negative; without SHA1PRNG
            // it uses a UUID with its dashes removed.
            return String.valueOf(SecureRandom.getInstance("SHA1PRNG").nextLong());
        } catch (NoSuchAlgorithmException ex) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static boolean isPointMatched(String currentPage, String xpath, PointBean pointBean) {
        if (TextUtils.isEmpty(pointBean.belongPage)) {
            return false;
        }

        //页面匹配
        if (currentPage.equals(pointBean.belongPage)) {

            // An empty event xpath matches only points whose type is not "event.click" or
            // "event.longClick".
            if (TextUtils.isEmpty(xpath)) {
                // 非点click或longClick
                return !(pointBean.eventType.equals("event.click") || pointBean.eventType.equals("event.longClick"));
            } else {

                if (!pointBean.xpath.contains("[*]")) { // 非list
                    return xpath.equals(pointBean.xpath);
                } else { //list点
                    // List points compare only the prefix before the last "[". For example,
                    // "list/item[*]" gives index 9 and prefix "list/item", and event xpath
                    // "list/item[3]" has the same first 9 characters, so it matches. An event
                    // xpath no longer than index, or an index of 0, gives false.
                    int index = pointBean.xpath.lastIndexOf("[");
                    if (index > 0) {
                        String pageXPath = pointBean.xpath.substring(0, index);
                        if (index < xpath.length()) {
                            String xpathVal = xpath.substring(0, index);

                            return pageXPath.equals(xpathVal);
                        }
                    }
                }
            }
        }

        return false;
    }

    public static synchronized void loadPointGroups(TrackerConfigBean configBean) {
        ArrayList<PointGroupBean> groups = configBean.getPointGroup();
        if (groups == null || groups.isEmpty()) {
            return;
        }

        // Appends without clearing, so loading the same config twice adds its groups twice.
        for (PointGroupBean groupBean : groups) {
            if (isAppVersionMatched(groupBean.getAppVersion())) {
                pointGroups.add(groupBean);
            }
        }
    }

    /**
     * 判断当前应用版本不低于点生效的版本号
     */
    public static boolean isAppVersionMatched(String version) {

        // The app's versionName is read lazily and cached. It is read again whenever the cache or
        // the given version is empty, and either being empty gives false. Otherwise a
        // compareVersion result of 0 or more means the app is at least that version.
        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(version)) {
            Context context = ServiceLocator3.getApplication();
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
                appVersion = packageInfo.versionName;
                if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(version)) {
                    return false;
                } else {
                    return TuyaUtil.compareVersion(appVersion, version) >= 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return TuyaUtil.compareVersion(appVersion, version) >= 0;
        }
    }
}
