/*
 * Builds the settings screen's menu list and carries out its actions: cache size and clearing,
 * push switch state, language index and login status. loadMenuList picks between a fixed layout
 * from buildSettingMenus and a config-driven one from buildMenuList, which maps each parsed
 * entry's title to one of the per-item builders. Every item gets an IMenuBean copy of its tag,
 * title and subtitle from fillMenuData. Network results reach the caller only as empty messages on
 * the handler passed in at construction. The push model is held for the model's lifetime, and
 * onDestroy releases it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;

import com.tuya.com.personal_setting.R;
import com.tuya.com.personal_setting.model.ISettingModel;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.push.PushStatusBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings model whose menu builders read from several stores: preferences, StorageHelper, MMKV,
 * user extras and Tangram config. Each build therefore reflects the state at the moment it is
 * called.
 */
public class SettingsModel extends BaseModel implements ISettingModel {
    /**
     * Lazily filled by getCachePaths on first use, then reused by both getCacheSize and
     * clearCache.
     */
    public List<String> cachePaths;
    public PushSettingModel pushModel = new PushSettingModel();
    /**
     * Position in languages shown by the debug language item; it must lie within languages'
     * bounds, or languages.get throws when that item is built.
     */
    public int languageIndex;
    /**
     * Display names from the setting_lang_list array, minus the lang_span entry when the theme
     * does not enable it.
     */
    public List<String> languages = new ArrayList<>();

    public SettingsModel(Context context, SafeHandler handler) {
        super(context, handler);
        String[] items = mContext.getResources().getStringArray(R.array.setting_lang_list);
        // Reads the theme's is_spain_support flag, defaulting to false when the attribute is
        // absent. The TypedArray is recycled right after the read.
        TypedArray array = context.obtainStyledAttributes(new int[]{com.tuya.smart.base.R.attr.is_spain_support});
        boolean isSupport = array.getBoolean(0, false);
        array.recycle();
        String spanString = context.getString(R.string.lang_span);
        for (String item : items) {
            // Only the entry equal to lang_span is conditional; every other entry is always kept,
            // in array order.
            if (spanString.equals(item)) {
                if (isSupport) {
                    languages.add(item);
                }
            } else {
                languages.add(item);
            }
        }
        // Restores the saved index from the TY_LANG key, with 0 as the default when nothing is
        // stored.
        languageIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    @Override
    public void refresh() {
        // When offline, the user refresh and the push sync are both skipped and only failure
        // message 909 is sent.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            // 在这里刷新当前用户信息
            TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
            syncPushStatus();
        } else {
            notifyFailure();
        }
    }

    /**
     * Fixed layout used when the local config is off or cannot be parsed. Its order is: spacer,
     * sound, vibration, push, optional scan, spacer, about, spacer, network, cache, optional
     * language-debug, then optional spacer plus language.
     */
    public final List<MenuBean> buildSettingMenus() {
        List<MenuBean> list = new ArrayList<>();
        // A single spacer instance is added to the list up to four times. fillMenuData is never
        // called for it.
        MenuBean menuBean = new MenuBean();
        menuBean.setTag("empty");
        list.add(menuBean);

        MenuBean menu = new MenuBean();
        menu.setTitle(mContext.getString(R.string.setting_voice));
        // A stored true maps to switch mode 1 and false to 2; sound defaults to false, so a fresh
        // install gets mode 2.
        menu.setSwitchMode(PreferencesUtil.getBoolean("setting_voice_state", false) ? 1 : 2);
        menu.setTag("sound");
        fillMenuData(menu);
        list.add(menu);

        MenuBean menu2 = new MenuBean();
        menu2.setTitle(mContext.getString(R.string.setting_shake));
        menu2.setSwitchMode(PreferencesUtil.getBoolean("setting_shake_state", true) ? 1 : 2);
        menu2.setTag("vibration");
        fillMenuData(menu2);
        list.add(menu2);

        MenuBean menu3 = new MenuBean();
        menu3.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        fillMenuData(menu3);
        menu3.setUri(RouteUrlBuilder.build("push_setting"));
        menu3.getData().setClick("1");
        menu3.setTag("push");
        list.add(menu3);

        // The Tangram config value wins, and the app's boolean resource is used only as its
        // fallback.
        if (TangramConfig.getBooleanConfig("is_open_home_device_discover", ServiceLocator3.getApplication().getResources().getBoolean(R.bool.is_open_home_device_discover))) {
            MenuBean menu4 = new MenuBean();
            menu4.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover));
            boolean discoverState = MmkvStorage.getBoolean2("home_device_discover_close");
            // The key stores a "close" flag, so its mapping is inverted compared with sound:
            // stored true gives mode 2.
            menu4.setSwitchMode(discoverState ? 2 : 1);
            menu4.setTag("scan");
            fillMenuData(menu4);
            list.add(menu4);
        }

        list.add(menuBean); //空白区域

        MenuBean aboutMenu = new MenuBean();
        aboutMenu.setTitle(mContext.getString(R.string.menu_title_about));
        aboutMenu.setTag("about");
        fillMenuData(aboutMenu);
        aboutMenu.setIconResId(R.drawable.personal_about_about);
        aboutMenu.setIcon("ty_about_icon");
        aboutMenu.setUri(RouteUrlBuilder.build("about"));
        aboutMenu.getData().setClick("1");
        aboutMenu.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        list.add(aboutMenu);

        list.add(menuBean);//空白

        MenuBean diagnosisMenu = new MenuBean();
        diagnosisMenu.setTitle(mContext.getString(R.string.network_diagnosis));
        diagnosisMenu.setTag("network");
        diagnosisMenu.setUri(RouteUrlBuilder.build("netdiagnosis_home"));
        fillMenuData(diagnosisMenu);
        diagnosisMenu.getData().setClick("1");
        list.add(diagnosisMenu);


        MenuBean cleanMenu = new MenuBean();
        cleanMenu.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // getCacheSize walks every cache path, so building this item reads the file system each
        // time.
        cleanMenu.setSubTitle(new SpannableString(getCacheSize()));
        cleanMenu.setTag("cache");
        fillMenuData(cleanMenu);
        cleanMenu.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        cleanMenu.getData().setClick("1");
        list.add(cleanMenu);

        // The language-debug item exists only when the SDK environment is not ONLINE.
        if (TuyaSdkConfig.getEnvConfig() != ApiConfig.EnvConfig.ONLINE) {
            MenuBean langMenu = new MenuBean();
            langMenu.setTitle(mContext.getString(R.string.setting_lang_title));
            // Uses languageIndex directly; a saved index beyond the filtered list would throw
            // here.
            langMenu.setSubTitle(new SpannableString(languages.get(languageIndex)));
            langMenu.setTag("language-debug");
            fillMenuData(langMenu);
            langMenu.getData().setClick("1");
            list.add(langMenu);
        }

        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user && user.getExtras() != null) {
            Map<String, Object> extras = user.getExtras();
            // Only users whose extras hold developer == 1 see the extra spacer and the language
            // debug item.
            if (extras.containsKey("developer") && extras.get("developer") != null) {
                try {
                    // A non-Integer value throws ClassCastException, which the catch below
                    // swallows, so the item is simply left out.
                    int developerType = (Integer) extras.get("developer");
                    if (developerType == 1) {
                        list.add(menuBean);

                        MenuBean languageMenu = new MenuBean();
                        languageMenu.setTitle(mContext.getString(R.string.ty_debug_language_mode));
                        boolean isOpen = StorageHelper.getBooleanValue("debug_key_is_open", false);
                        boolean isOpenResource = StorageHelper.getBooleanValue("debug_resource_is_download", false);
                        boolean isAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true);
                        // The subtitle shows "on" if any debug flag is set or automatic language
                        // is off. Example: false, false, true gives "off".
                        if (isOpen || isOpenResource || !isAuto) {
                            languageMenu.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_on)));
                        } else {
                            languageMenu.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_off)));
                        }
                        languageMenu.setTag("language");
                        fillMenuData(languageMenu);
                        languageMenu.setUri(RouteUrlBuilder.build("multilingual_debug"));
                        languageMenu.getData().setClick("1");
                        list.add(languageMenu);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Fetches the server push state for this device and, on success, stores it and signals 909.
     */
    public final void syncPushStatus() {
        pushModel.pushStatusGet(PhoneUtil.getDeviceID(mContext), new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onFailure(BusinessResponse response, PushStatusBean pushStatusBean, String errorMessage) {
                // Failure sends the same 909 message that notifyFailure sends.
                postFailure(SettingsModel.this);
            }

            @Override
            public void onSuccess(BusinessResponse response, PushStatusBean pushStatusBean, String error) {
                // A null bean or an empty flag ends the callback silently: nothing is stored and
                // no message is sent.
                if (null == pushStatusBean || pushStatusBean.getIsPushEnable().isEmpty()) {
                    return;
                }
                // The flag string must be numeric; Integer.valueOf throws on anything else.
                Integer pushEnable = Integer.valueOf(pushStatusBean.getIsPushEnable());
                updatePushSwitch(SettingsModel.this, pushEnable);
            }
        });
    }

    public static void postFailure(SettingsModel model) {
        model.notifyFailure();
    }

    @Override
    public void notifyLoginStatus() {
        // Sends 6 when signed in and 5 otherwise; the handler decides what each code means.
        if (isLoggedIn()) {
            mHandler.sendEmptyMessage(6);
        } else {
            mHandler.sendEmptyMessage(5);
        }
    }

    public final boolean isLoggedIn() {
        LoginUserService loginService = (LoginUserService) ServiceLocator3.getServiceRegistry().getService(LoginUserService.class.getName());
        // A missing login service is treated as signed out.
        return null != loginService && loginService.isSignedIn();
    }

    public final void notifyFailure() {
        // The same code is sent after a successful push-state save, so the handler cannot tell
        // failure and save apart by the code alone.
        mHandler.sendEmptyMessage(909);
    }

    @Override
    public String getCacheSize() {
        // The total is computed over the same path list that clearCache deletes.
        return CacheUtils.getTotalSizeText(getCachePaths());
    }

    @Override
    public void clearCache() {
        // Each path is deleted independently. After clearing, a rebuilt cache item reports the
        // remaining size.
        for (String cachePath : getCachePaths()) {
            FileUtils3.deleteFile(new File(cachePath));
        }
    }

    @Override
    public int getLanguageIndex() {
        return languageIndex;
    }

    @Override
    public void setLanguageIndex(int languageIndex) {
        // Only updates the field. The constructor reads TY_LANG, but nothing here writes the new
        // index back to storage.
        this.languageIndex = languageIndex;
    }

    @Override
    public void onDestroy() {
        pushModel.onDestroy();
    }

    @Override
    public void setPushEnabled(final boolean on) {
        // Sends 1 for on and 0 for off, then stores the requested state rather than a value echoed
        // by the server.
        pushModel.pushSwitch(PhoneUtil.getDeviceID(mContext), on ? 1 : 0, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean aBoolean, String errorMessage) {
                // On the failure path the state is still stored if the response itself reports
                // success.
                if (response.getSuccess()) {
                    updatePushSwitch(SettingsModel.this, on ? 1 : 0);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean aBoolean, String error) {
                updatePushSwitch(SettingsModel.this, on ? 1 : 0);
            }
        });
    }

    @Override
    public String[] getLanguages() {
        // Returns a fresh array, so callers cannot change languages through it.
        return languages.toArray(new String[]{});
    }

    public final void savePushSwitch(int status) {
        // Stores the status first, then sends 909, so a handler reacting to the message sees the
        // new value.
        PushSettingStore.setPushSwitch(status);
        mHandler.sendEmptyMessage(909);
    }


    public static void updatePushSwitch(SettingsModel model, int s) {
        model.savePushSwitch(s);
    }

    public List<String> getCachePaths() {
        // Built once. The fixed list covers two internal subfolders, the deletable cache, a splash
        // folder under files, and a camera cache on external storage.
        if (cachePaths == null) {
            cachePaths = new ArrayList<>();
            cachePaths.add(CacheUtils.getInternalCacheDirectory() + "/h5");
            cachePaths.add(CacheUtils.getInternalCacheDirectory() + "/i18n");
            cachePaths.add(CacheUtils.getDeletableCacheDirectory());
            // getFilesSubDir is called with a null subfolder and its absolute path is suffixed
            // with /splash.
            cachePaths.add(CacheUtils.getFilesSubDir(mContext, null).getAbsolutePath() + "/splash");
            cachePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Cache/");
        }
        return cachePaths;
    }

    @Override
    public List<MenuBean> loadMenuList() {
        // 从服务注册中心获取 TangramApiService。
        TangramApiService service = (TangramApiService) ServiceLocator3.getServiceRegistry().getService(TangramApiService.class.getName());
        // 如果服务不为空，就去取配置项中的use_local_json。
        boolean useLocalConfig = true;
        // Without the service, useLocalConfig stays true and the local JSON is tried.
        if (service != null) {
            useLocalConfig = service.path("personalcenter:config").valueBoolean("use_local_json", true);
        }

        // Reads the "setting" section of configList.json; a null result means the section could
        // not be loaded.
        ArrayList<ConfigBean2> arrayList = PersonalMenuFileParser.loadMenuItems("configList.json", "setting");
        // Example: the remote flag is false, so the fixed layout is used even when the JSON
        // parsed. If the flag is true but parsing returned null, the fixed layout is used as well.
        if (!useLocalConfig || arrayList == null) {
            return buildSettingMenus();
        } else {
            return buildMenuList(arrayList);
        }
    }

    /**
     * Keeps the config order and adds one item per entry. Builders that return null are skipped,
     * so config entries can be hidden by their own conditions.
     */
    public final List<MenuBean> buildMenuList(List<ConfigBean2> arrayList) {
        List<MenuBean> list = new ArrayList<>();
        if (arrayList != null && arrayList.size() > 0) {
            int arraySize = arrayList.size();
            for (int i_config = 0; i_config < arraySize; i_config++) {
                ConfigBean2 configBean2 = arrayList.get(i_config);
                // Entries that are null or have an empty title are dropped before dispatch.
                if (configBean2 != null && !TextUtils.isEmpty(configBean2.getTitle())) {
                    switch (configBean2.getTitle()) {
                        case "sound":
                            MenuBean soundMenu = buildSoundMenu();
                            if (soundMenu != null) list.add(soundMenu);
                            break;
                        case "vibration":
                            MenuBean menuVibration = buildVibrationMenu();
                            if (menuVibration != null) list.add(menuVibration);
                            break;
                        case "push":
                            MenuBean pushMenu = buildPushMenu();
                            if (pushMenu != null) list.add(pushMenu);
                            break;
                        case "about":
                            MenuBean aboutMenu = buildAboutMenu();
                            if (aboutMenu != null) list.add(aboutMenu);
                            break;
                        case "network":
                            MenuBean menuNet = buildNetworkMenu();
                            // No null check is needed, because buildNetworkMenu always returns a
                            // new bean.
                            list.add(menuNet);
                            break;
                        case "cache":
                            MenuBean cacheMenu = buildCacheMenu();
                            if (cacheMenu != null) list.add(cacheMenu);
                            break;
                        case "language-debug":
                            MenuBean langMenu = buildLanguageDebugMenu();
                            if (langMenu != null) list.add(langMenu);

                            break;
                        case "language":
                            MenuBean languageMenu = buildLanguageMenu();
                            if (languageMenu != null) list.add(languageMenu);

                            break;
                        case "scan":
                            MenuBean discoverMenu = buildDeviceDiscoverMenu();
                            if (discoverMenu != null) list.add(discoverMenu);

                            break;
                        case "empty":
                            // Spacers are resolved against the whole config list, not only the
                            // entries already added.
                            MenuBean dependentMenu = buildDependentMenu(configBean2, arrayList);
                            if (dependentMenu != null) list.add(dependentMenu);
                            break;
                        // Any unknown title becomes a generic item built from the entry's own
                        // fields.
                        default:
                            MenuBean configMenu = buildConfigMenu(configBean2);
                            if (configMenu != null) list.add(configMenu);
                            break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns a spacer, or null when the spacer has dependency tags and none of them builds to a
     * tagged item. A spacer without tags is always kept.
     */
    public final MenuBean buildDependentMenu(ConfigBean2 configBean2, List<ConfigBean2> arrayList) {
        MenuBean dependentMenu = null;
        boolean isBuild = true;
        int index = -1;

        //如果有依赖，并且build出来的是空的，就去掉
        String[] tags = configBean2.getTags();
        // For each config entry whose title matches a tag, the dependency is rebuilt from scratch.
        // A cache dependency therefore recomputes the cache size.
        if (tags != null && tags.length > 0) {
            int arraySize = arrayList.size();
            for (int j = 0; j < arraySize; j++) {
                ConfigBean2 dependentConfigBean = arrayList.get(j);
                int tagsLength = tags.length;
                for (int k_tag = 0; k_tag < tagsLength; k_tag++) {
                    if (tags[k_tag].equals(dependentConfigBean.getTitle())) {
                        MenuBean dependentBuild = buildMenuItem(dependentConfigBean);
                        // A dependency counts only if it built to a non-null bean with a non-empty
                        // tag. An "empty" dependency yields an untagged bean, so it never counts.
                        if (dependentBuild != null && !TextUtils.isEmpty(dependentBuild.getTag())) {
                            index = j;
                            // This exits only the tag loop; the outer scan continues, and only
                            // whether index left -1 matters afterwards.
                            break;
                        }
                    }
                }
            }
        }
        // Example: tags ["language"] for a non-developer user. buildLanguageMenu returns null,
        // index stays -1, the tags are non-empty, so null is returned and the spacer is dropped.
        if (index != -1) {
            isBuild = true;
        } else {
            if (tags != null && tags.length > 0) {
                isBuild = false;
            }
        }
        if (isBuild) {
            dependentMenu = buildSpacerMenu(configBean2);
        }
        return dependentMenu;
    }

    /**
     * Mirrors buildMenuList's dispatch but returns a value instead of adding it. A null config or
     * title, and the "empty" case, return a blank bean with no tag. Conditional builders can
     * return null.
     */
    public final MenuBean buildMenuItem(ConfigBean2 config) {
        MenuBean menuBean = new MenuBean();
        if (config != null && config.getTitle() != null) {
            switch (config.getTitle()) {
                case "sound":
                    menuBean = buildSoundMenu();
                    break;
                case "vibration":
                    menuBean = buildVibrationMenu();
                    break;
                case "push":
                    menuBean = buildPushMenu();
                    break;
                case "about":
                    menuBean = buildAboutMenu();
                    break;
                case "network":
                    menuBean = buildNetworkMenu();
                    break;
                case "cache":
                    menuBean = buildCacheMenu();
                    break;
                case "language-debug":
                    menuBean = buildLanguageDebugMenu();
                    break;
                case "language":
                    menuBean = buildLanguageMenu();
                    break;
                case "scan":
                    menuBean = buildDeviceDiscoverMenu();
                    break;
                case "empty":
                    break;
                default:
                    menuBean = buildConfigMenu(config);
                    break;
            }
        }
        return menuBean;
    }

    /**
     * The config level is used as the title size on both the bean and its data; the tag is "empty"
     * on both.
     */
    public final MenuBean buildSpacerMenu(ConfigBean2 config) {
        MenuBean spacerMenu = new MenuBean();
        spacerMenu.setTag("empty");
        spacerMenu.setTitleSize(config.getLevel());
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag("empty");
        iMenuBean.setTitleSize(config.getLevel());
        spacerMenu.setData(iMenuBean);
        return spacerMenu;
    }

    public final MenuBean buildLanguageDebugMenu() {
        MenuBean langMenu = null;
        // Same environment gate as the fixed layout, and null is returned when the environment is
        // ONLINE.
        if (TuyaSdkConfig.getEnvConfig() != ApiConfig.EnvConfig.ONLINE) {
            langMenu = new MenuBean();
            langMenu.setTitle(mContext.getString(R.string.setting_lang_title));
            langMenu.setSubTitle(new SpannableString(languages.get(languageIndex)));
            langMenu.setTag("language-debug");
            fillMenuData(langMenu);
            langMenu.getData().setClick("1");
        }
        return langMenu;
    }

    public final MenuBean buildConfigMenu(ConfigBean2 configBean2) {
        MenuBean configMenu = new MenuBean();
        if (configBean2 != null) {
            try {
                // The entry's subtitle field is used as a drawable name. getIdentifier returns 0
                // when none exists, and the icon is then left unset.
                int resId = mContext.getResources().getIdentifier(configBean2.getSubtitle(), "drawable", mContext.getPackageName());
                if (resId != 0) {
                    configMenu.setIconResId(resId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String summary = configBean2.getSummary();
            // A missing summary drops the whole item even if an icon was found, because the
            // summary is its title.
            if (TextUtils.isEmpty(summary)) {
                return null;
            }
            configMenu.setTitle(summary);
            // The label, when present, becomes the route built by RouteUrlBuilder; without it the
            // item has no URI.
            if (!TextUtils.isEmpty(configBean2.getLabel())) {
                String uri = RouteUrlBuilder.build(configBean2.getLabel());
                configMenu.setUri(uri);
            }
            // The tag is the config title that fell into the default case, which is how a click
            // can be traced back to its entry.
            configMenu.setTag(configBean2.getTitle());
            fillMenuData(configMenu);
        }
        return configMenu;
    }


    public final MenuBean buildPushMenu() {
        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        fillMenuData(menuBean);
        menuBean.setUri(RouteUrlBuilder.build("push_setting"));
        menuBean.getData().setClick("1");
        menuBean.setTag("push");
        return menuBean;
    }

    public final MenuBean buildAboutMenu() {
        MenuBean menuAbout = new MenuBean();
        menuAbout.setTitle(mContext.getString(R.string.menu_title_about));
        menuAbout.setTag("about");
        fillMenuData(menuAbout);
        menuAbout.setIconResId(R.drawable.personal_about_about);
        menuAbout.setIcon("ty_about_icon");
        menuAbout.setUri(RouteUrlBuilder.build("about"));
        menuAbout.getData().setClick("1");
        menuAbout.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        return menuAbout;
    }

    public final MenuBean buildDeviceDiscoverMenu() {
        MenuBean menuBean = null;
        // Returns null when device discovery is disabled, so buildMenuList skips the item.
        if (TangramConfig.getBooleanConfig("is_open_home_device_discover", ServiceLocator3.getApplication().getResources().getBoolean(R.bool.is_open_home_device_discover))) {
            menuBean = new MenuBean();
            menuBean.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover));
            boolean discoverState = MmkvStorage.getBoolean2("home_device_discover_close");
            menuBean.setSwitchMode(discoverState ? 2 : 1);
            menuBean.setTag("scan");
            fillMenuData(menuBean);
        }
        return menuBean;
    }

    public final MenuBean buildCacheMenu() {
        MenuBean menuCache = new MenuBean();
        menuCache.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        menuCache.setSubTitle(new SpannableString(getCacheSize()));
        menuCache.setTag("cache");
        fillMenuData(menuCache);
        menuCache.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        menuCache.getData().setClick("1");
        return menuCache;
    }

    public final MenuBean buildSoundMenu() {
        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(mContext.getString(R.string.setting_voice));
        menuBean.setSwitchMode(PreferencesUtil.getBoolean("setting_voice_state", false) ? 1 : 2);
        menuBean.setTag("sound");
        fillMenuData(menuBean);
        return menuBean;
    }

    public final MenuBean buildVibrationMenu() {
        MenuBean menuVibration = new MenuBean();
        menuVibration.setTitle(mContext.getString(R.string.setting_shake));
        // Vibration defaults to true, so a fresh install gets switch mode 1, unlike sound.
        menuVibration.setSwitchMode(PreferencesUtil.getBoolean("setting_shake_state", true) ? 1 : 2);
        menuVibration.setTag("vibration");
        fillMenuData(menuVibration);
        return menuVibration;
    }

    /**
     * Returns null for a missing user, missing extras, a non-developer user, or a non-Integer
     * developer value.
     */
    public final MenuBean buildLanguageMenu() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user && user.getExtras() != null) {
            Map<String, Object> extras = user.getExtras();
            if (extras.containsKey("developer") && extras.get("developer") != null) {
                try {
                    int developerType = (Integer) extras.get("developer");
                    if (developerType == 1) {
                        MenuBean languageMenu = new MenuBean();
                        languageMenu.setTitle(mContext.getString(R.string.ty_debug_language_mode));
                        boolean isOpen = StorageHelper.getBooleanValue("debug_key_is_open", false);
                        boolean isOpenResource = StorageHelper.getBooleanValue("debug_resource_is_download", false);
                        boolean isAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true);
                        if (isOpen || isOpenResource || !isAuto) {
                            languageMenu.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_on)));
                        } else {
                            languageMenu.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_off)));
                        }
                        languageMenu.setTag("language");
                        fillMenuData(languageMenu);
                        languageMenu.setUri(RouteUrlBuilder.build("multilingual_debug"));
                        languageMenu.getData().setClick("1");
                        return languageMenu;
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Copies tag, title and subtitle as they are at the call, with a null subtitle becoming an
     * empty string. Values set on the bean afterwards are not copied, and callers use getData only
     * after this call.
     */
    public final void fillMenuData(MenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag(menuBean.getTag());
        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : "");
        menuBean.setData(iMenuBean);
    }

    /**
     * Always returns a clickable item routed to netdiagnosis_home, with no condition attached.
     */
    public final MenuBean buildNetworkMenu() {
        MenuBean diagnosisMenu = new MenuBean();
        diagnosisMenu.setTitle(mContext.getString(R.string.network_diagnosis));
        diagnosisMenu.setTag("network");
        diagnosisMenu.setUri(RouteUrlBuilder.build("netdiagnosis_home"));
        fillMenuData(diagnosisMenu);
        diagnosisMenu.getData().setClick("1");
        return diagnosisMenu;
    }
}
