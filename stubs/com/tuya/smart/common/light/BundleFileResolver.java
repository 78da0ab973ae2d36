// Stand-in for the panel bundle store of the React Native host (not rebuilt in this build): where a
// device panel's JS bundle, split bundle and i18n file live under the app's "rn" directory, and
// whether a panel bundle is present. The bundles themselves are part of the React Native host, so
// every panel with a ui id and version counts as present.
package com.tuya.smart.common.light;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BundleFileResolver {

    /** ui id -> last time (ms) a panel of that ui was opened. */
    private static final Map<String, Long> recentUis = new ConcurrentHashMap<>();

    private BundleFileResolver() {
    }

    /** Notes that a panel of this ui id is being opened (kept for cache clean-up order). */
    public static void recordUi(String ui) {
        if (!TextUtils.isEmpty(ui)) {
            recentUis.put(ui, System.currentTimeMillis());
        }
    }

    /** Last time a panel of the ui id was opened, or 0. */
    public static long lastUsed(String ui) {
        Long time = ui == null ? null : recentUis.get(ui);
        return time == null ? 0L : time;
    }

    /** Stand-in: the panel bundle of any ui id and version is present. */
    public static boolean hasPanel(String ui, String version, String rnVersion) {
        return !TextUtils.isEmpty(ui) && !TextUtils.isEmpty(version);
    }

    /** Stand-in: the split panel bundle of any ui id and version is present. */
    public static boolean hasSplitPanel(String ui, String version, String rnVersion) {
        return hasPanel(ui, version, rnVersion);
    }

    /** Key of a panel bundle: ui id, version and RN version joined by "_". */
    public static String getBundleKey(String ui, String version, String rnVersion) {
        return ui + "_" + version + "_" + rnVersion;
    }

    public static String getSplitBundlePath(String bundleKey) {
        return BundlePaths.getRnDir() + File.separator + "split" + File.separator + bundleKey;
    }

    /** Directory of a panel's bundle. */
    public static String getUiPath(String ui, String version, String rnVersion) {
        return BundlePaths.getRnDir() + File.separator + getBundleKey(ui, version, rnVersion);
    }

    /** Translations are looked up locally before they are fetched for every product. */
    public static boolean shouldCheckLocalI18n(String productId, long i18nTime) {
        return !TextUtils.isEmpty(productId);
    }

    public static String getI18nJsonPath(String productId, long i18nTime) {
        return BundlePaths.getRnDir() + File.separator + "i18n" + File.separator + productId + "_" + i18nTime + ".json";
    }

    /** An absolute bundle path stays as it is; a relative one is taken under the rn directory. */
    public static String resolve(String bundlePath) {
        if (TextUtils.isEmpty(bundlePath) || bundlePath.startsWith(File.separator)) {
            return bundlePath;
        }
        return BundlePaths.getRnDir() + File.separator + bundlePath;
    }
}
