/*
 * Serves translated strings, the locale and debug flags for a language-debug mode, backed by a
 * debug string repository. Debug state and the debug locale come from an
 * AbsLanguageDebugStatusService found in the service registry. When that service is absent, the
 * result is false or the default locale. downloadLanguage empties the repository and fills it off
 * the caller's thread. The restart methods clear cached data and relaunch the app in a new
 * process.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.dynamic.resource.StringRepository;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;
import com.tuya.smart.dynamic.string.debug.IDebugStringRepository;

import java.util.Locale;
import java.util.Map;

/**
 * 多语言调试管理器
 */
public class LanguageDebugManager extends LightConfigProvider {
    
    /**
     * Set in the constructor; the null checks below return null or skip work when it is absent.
     */
    public IDebugStringRepository debugRepository;
    
    /**
     * 单例持有者
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which the JVM does once, under its
         * class-initialization lock, on the first getInstance call.
         */
        public static final LanguageDebugManager INSTANCE = new LanguageDebugManager();

        public static LanguageDebugManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例实例
     */
    public static LanguageDebugManager getInstance() {
        return InstanceHolder.getInstance();
    }
    
    public LanguageDebugManager() {
        this.debugRepository = new DebugStringStore();
    }
    
    @Override
    public String getStringValue(String stringKey, String defaultValue) {
        // Returns null, not defaultValue, when there is no repository.
        return debugRepository != null ? (debugRepository.getString(stringKey, defaultValue)) : (null);
    }

    public Map<String, Map<String, String>> getDebugStrings() {
        return debugRepository != null ? (debugRepository.getAllStrings()) : (null);
    }

    /**
     * 清除缓存并重新启动应用。
     */
    public void resetAndRestart() {
        // Clears through DebugCacheCleaner, whereas clearAndRestart clears the repository itself.
        DebugCacheCleaner.clear();
        restartApp();
    }

    /**
     * 判断多语言调试模式是否启用。
     */
    @Override
    public boolean isDebugMode() {
        AbsLanguageDebugStatusService languageDebugService = (AbsLanguageDebugStatusService)ServiceLocator3
            .getServiceRegistry()
            .getService(AbsLanguageDebugStatusService.class.getName());
        // A missing service counts as debug mode off.
        return languageDebugService != null && languageDebugService.isDebugModeEnabled();
    }

    /**
     * 重启应用。
     */
    public void restartApp() {
        Context context = ServiceLocator3.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // These flags start the launch activity in a fresh task with the old activity stack
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Killing the process after the launch makes the app come back in a new process, so state
        // held in memory is rebuilt.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 清除调试缓存并重启应用。
     */
    public void clearAndRestart() {
        StringRepository stringRepository = debugRepository;
        if (stringRepository != null) {
            stringRepository.clear();
        }
        restartApp();
    }

    /**
     * 判断多语言调试是否开启。
     *
     * @return 开启返回true，否则返回false
     */
    @Override
    public boolean isEnabled() {
        AbsLanguageDebugStatusService languageDebugService = (AbsLanguageDebugStatusService)ServiceLocator3
            .getServiceRegistry()
            .getService(AbsLanguageDebugStatusService.class.getName());
        return languageDebugService != null && languageDebugService.isDebugEnabled();
    }

    /**
     * 下载并应用指定语言的翻译内容。
     *
     * @param languageCode 语言代码
     * @param callback 回调监听器（可选）
     */
    public void downloadLanguage(String languageCode, LanguageDownloadCallback callback) {
        if (debugRepository != null) {
            // Cleared before the code is checked, so even an empty code wipes the loaded debug
            // strings.
            debugRepository.clear();
        }
        if (TextUtils.isEmpty(languageCode)) {
            if (callback != null) {
                // For an empty or null code, the callback gets false at once and no download
                // starts.
                callback.onDownloaded(false);
            }
            return;
        }
        // The download runs on the single scheduler and fills the same repository that the getters
        // read.
        ThreadSchedulers.getSingleScheduler().execute(() -> LanguageDownloader.getInstance().downloadLanguage(debugRepository, languageCode, callback));
    }

    /**
     * 获取当前使用的Locale，优先使用调试语言。
     */
    @Override
    public Locale getLocale(Context context) {
        AbsLanguageDebugStatusService languageDebugService = (AbsLanguageDebugStatusService)ServiceLocator3
            .getServiceRegistry()
            .getService(AbsLanguageDebugStatusService.class.getName());
        // Without the service, the device's default locale is used.
        return languageDebugService != null ? (languageDebugService.getDebugLocale(context)) : (Locale.getDefault());
    }
}
