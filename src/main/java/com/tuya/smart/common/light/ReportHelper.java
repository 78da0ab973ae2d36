/*
 * Collects report data and sends it from a background thread. buildReportInfo builds a ReportInfo
 * from the context. buildReport copies that ReportInfo's four parameter maps into a ReportData
 * under short keys. reportAsync runs buildReport on the background executor and then posts the
 * result through ReportClient.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.util.Map;

public class ReportHelper {
    public static ReportData buildReport(Context context) {
        ReportData reportData = new ReportData();
        ReportInfo buildReportInfo = buildReportInfo(context);
        Map<String, String> uiParams = buildReportInfo.getUiParams();
        Map<String, String> diParams = buildReportInfo.getDiParams();
        Map<String, Object> aiParams = buildReportInfo.getAiParams();
        Map<String, Object> liParams = buildReportInfo.getLiParams();
        // Each section is added only when its map is non-empty, so an empty map leaves its key
        // out. For example, entries only in ui and di give a report with just those two keys. All
        // four maps must be non-null, since size() is called on each.
        if (uiParams.size() > 0) {
            reportData.put("ui", uiParams);
        }
        if (diParams.size() > 0) {
            reportData.put("di", diParams);
        }
        if (aiParams.size() > 0) {
            reportData.put("ai", aiParams);
        }
        if (liParams.size() > 0) {
            reportData.put("li", liParams);
        }
        return reportData;
    }

    public static ReportInfo buildReportInfo(Context context) {
        ReportInfo.Builder reportInfoBuilder = new ReportInfo.Builder();
        reportInfoBuilder.setContext(context);
        return reportInfoBuilder.build();
    }

    public static void reportAsync(final Context context) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReportData reportData = ReportHelper.buildReport(context);
                // Sent with method POST, a null second argument and the ReportData's toString()
                // text, all on the executor thread rather than the caller's.
                ReportClient.getInstance(context).send("POST", null, reportData.toString());
            }
        });
    }
}
