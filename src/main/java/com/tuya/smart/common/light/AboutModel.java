/*
 * Builds the entries of an About menu as IMenuBean items and turns them into MenuBean lists.
 * getMenuList chooses between two paths. If the Tangram config allows local JSON and
 * PersonalMenuParser returns items, buildConfiguredMenus walks the configured entries in their
 * order and maps each type to a create* factory. Otherwise buildDefaultMenus uses getMenuItems,
 * which adds entries in a fixed order. Both paths wrap their result as a single group for
 * MenuUtils.toMenuBeans. Entries are identified by tag strings such as "aboutUs" or "privacy",
 * spacers carry the tag "empty" with their size in the title-size field, and factories that can
 * hide an entry return null so callers drop it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.perosnal_about.R;
import com.tuya.smart.perosnal_about.model.IAboutModel;
import com.tuya.smart.perosnal_about.utils.MenuUtils;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the About menu model and as the ChangeToMenuBeans callback that gives the vendor
 * site entry an event name.
 */
public class AboutModel extends BaseModel implements IAboutModel, MenuUtils.ChangeToMenuBeans {

    /**
     * Context and handler go to BaseModel; the instance methods below read the stored context as
     * mContext.
     */
    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 生成一个列表，列表中的内容是通过代码固定好的，固定的顺序
     */
    public static List<IMenuBean> getMenuItems(Context context, boolean isNeedPrivacy, boolean isNeedServiceAgreement) {
        // TY_LANG picks the language. A value of 0 follows the application locale through
        // TuyaUtil.isZh, 1 forces Chinese, and any other value means not Chinese. The result only
        // chooses the manufacturer intro link key and asset file below.
        int language = StorageHelper.getIntValue("TY_LANG", 0);
        boolean isChineseLanguage;
        if (language == 0) {
            isChineseLanguage = TuyaUtil.isZh(ServiceLocator3.getApplication());
        } else {
            isChineseLanguage = language == 1;
        }

        List<IMenuBean> beans = new ArrayList<>();

        // Leading spacer: the tag "empty" marks it, and the title-size field carries its size, 16
        // here, just as createSpacerItem stores the configured height there.
        IMenuBean emptyItem = new IMenuBean();
        emptyItem.setTag("empty");
        emptyItem.setTitleSize(16);
        beans.add(emptyItem);

        IMenuBean rateUsItem = new IMenuBean();
        rateUsItem.setTitle(ServiceLocator3.getApplication().getString(R.string.rate_us));
        rateUsItem.setTarget("rate");
        rateUsItem.setClick("1");
        rateUsItem.setNeedToken("0");
        rateUsItem.setTag("rateUs");
        beans.add(rateUsItem);

        // The package name decides between a fixed vendor site entry and the configurable
        // manufacturer intro entry; both use the tag "aboutUs".
        if (SdkGlobals.getApplication().getPackageName().equals("org.example.app")) {
            IMenuBean aboutUsItem = new IMenuBean();
            aboutUsItem.setTitle(context.getString(R.string.ty_about_syteno));
            aboutUsItem.setClick("1");
            aboutUsItem.setTarget("https://www.vendor.example");
            aboutUsItem.setNeedToken("0");
            aboutUsItem.setTag("aboutUs");
            aboutUsItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_website));
            beans.add(aboutUsItem);
        } else {
            // 定制厂商介绍
            String defaultAbout;
            String defaultTarget;

            // Each language has its own config key, with a string resource as the fallback value,
            // and its own bundled HTML asset.
            if (isChineseLanguage) {
                defaultTarget = TangramConfig.getStringConfig("custom_manufactory_intro_link", context.getString(R.string.custom_manufactory_intro_link));
                defaultAbout = "file:///android_asset/custom_manufactory_intro.html";
            } else {
                defaultTarget =  TangramConfig.getStringConfig("custom_manufactory_intro_link_en", context.getString(R.string.custom_manufactory_intro_link_en));
                defaultAbout = "file:///android_asset/custom_manufactory_intro_en.html";
            }

            // The entry is added only if the local asset exists or a link is configured. For
            // example, Chinese with an empty configured link and an existing
            // custom_manufactory_intro.html asset gives an entry whose target is that asset's file
            // URL.
            if (isAssetExists(context, defaultAbout) || !TextUtils.isEmpty(defaultTarget)) {
                IMenuBean aboutUsItem = new IMenuBean();
                // Title spacing follows the context's locale, not TY_LANG: Chinese joins "about"
                // and the app name directly, while other locales put a space between them.
                if (TuyaUtil.isZh(context)) {
                    aboutUsItem.setTitle(context.getString(R.string.about) + context.getString(R.string.app_name));
                } else {
                    aboutUsItem.setTitle(context.getString(R.string.about) + " " + context.getString(R.string.app_name));
                }

                aboutUsItem.setClick("1");
                // A non-empty configured link wins over the local asset path.
                aboutUsItem.setTarget(TextUtils.isEmpty(defaultTarget)?defaultAbout:defaultTarget);
                aboutUsItem.setNeedToken("0");
                aboutUsItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_website));
                aboutUsItem.setTag("aboutUs");
                beans.add(aboutUsItem);
            }
        }

        // Privacy and service agreement entries depend only on the caller's flags, and their URLs
        // come from AgreementUrls.
        if (isNeedPrivacy) {
            IMenuBean privacyItem = new IMenuBean();
            privacyItem.setTitle(ServiceLocator3.getApplication().getString(R.string.privacy));
            privacyItem.setTarget(AgreementUrls.getPrivacyUrl());
            privacyItem.setClick("1");
            privacyItem.setNeedToken("0");
            privacyItem.setTag("privacy");
            privacyItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_privacy));
            beans.add(privacyItem);
        }

        if (isNeedServiceAgreement) {
            IMenuBean serviceItem = new IMenuBean();
            serviceItem.setTitle(context.getString(R.string.service_agreement));
            serviceItem.setTarget(AgreementUrls.getServiceAgreementUrl());
            serviceItem.setClick("1");
            serviceItem.setNeedToken("0");
            serviceItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_service));
            serviceItem.setTag("service");
            beans.add(serviceItem);
        }

        // The open source entry is shown only when the need_open_source boolean resource is true.
        if (ServiceLocator3.getApplication().getResources().getBoolean(R.bool.need_open_source)) {
            IMenuBean openSourceItem = new IMenuBean();
            openSourceItem.setTitle(ServiceLocator3.getApplication().getString(R.string.set_sourcecomponent));
            openSourceItem.setTarget("file:///android_asset/open_source_description.html");
            openSourceItem.setTag("source");
            openSourceItem.setClick("1");
            openSourceItem.setNeedToken("0");
            beans.add(openSourceItem);
        }

        // The upload log entry has no condition, so it is always in the default list.
        IMenuBean uploadLogItem = new IMenuBean();
        uploadLogItem.setTitle(context.getString(R.string.action_upload_log));
        uploadLogItem.setTarget("upload_log");
        uploadLogItem.setClick("1");
        uploadLogItem.setTag("uploadLog");
        beans.add(uploadLogItem);

        IMenuBean versionItem = new IMenuBean();
        // In debug mode the version gets an environment suffix: PREVIEW and DAILY have their own,
        // and every other environment shows as Online.
        String version = AppBuildConfig.appVersion;
        if (SdkGlobals.debugMode) {
            switch (AppBuildConfig.getEnv()) {
                case PREVIEW:
                    version += "(Preview)";
                    break;
                case DAILY:
                    version += "(Daily)";
                    break;
                default:
                    version += "(Online)";
                    break;
            }
        }

        // Only the manifest region value "international" adds a suffix. So a debug DAILY build
        // with that region shows appVersion followed by "(Daily)(international)".
        String region = getMetaDataString(ServiceLocator3.getApplication(), "region");
        if (!region.isEmpty() && TextUtils.equals("international", region)) {
            version += "(" + region + ")";
        }
        versionItem.setSubTitle(version);
        versionItem.setTag("currentVersion");
        versionItem.setTitle(ServiceLocator3.getApplication().getString(R.string.current_version));
        versionItem.setTarget("version");
        versionItem.setNeedToken("0");
        versionItem.setSubTitleContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_version));
        beans.add(versionItem);

        IMenuBean versionCheck = new IMenuBean();
        // The stored update flag picks the subtitle. The has_update template is formatted with an
        // empty argument and parsed by Html.fromHtml, and String.valueOf keeps only the text,
        // without the markup styling.
        if (PreferenceStore2.getBoolean2("update_has_new_version")){
            versionCheck.setSubTitle(String.valueOf(Html.fromHtml(String.format(ServiceLocator3.getApplication().getString(R.string.has_update), ""))));
        } else {
            versionCheck.setSubTitle(ServiceLocator3.getApplication().getString(R.string.no_update));
        }
        versionCheck.setTitle(ServiceLocator3.getApplication().getString(R.string.version_check));
        versionCheck.setClick("1");
        versionCheck.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_check_upgrade));
        versionCheck.setTarget("checkVersion");
        versionCheck.setTag("checkVersion");
        versionCheck.setNeedToken("0");
        beans.add(versionCheck);

        return beans;
    }

    @Override
    public List<MenuBean> getMenuList(boolean isE, boolean isNeedPrivacy, boolean isNeedServiceAgreement) {
        // The Tangram API service is optional; without it useLocalJson keeps its default of true.
        TangramApiService apiService = (TangramApiService) ServiceLocator3.getServiceRegistry().getService(TangramApiService.class.getName());
        boolean useLocalJson = true;
        if (apiService != null) {
            useLocalJson = apiService.path("personalcenter:config").valueBoolean("use_local_json", true);
        }
        // Configured entries are parsed from configList.json for "about"; a null result sends the
        // call to the fixed default list.
        ArrayList<MenuConfigItem> items = PersonalMenuParser.loadMenuItems("configList.json", "about");

        // The fixed list is used when config turns use_local_json off or parsing returned null. An
        // empty but non-null list takes the configured path and yields one group with no entries.
        if (!useLocalJson || items == null) {
            return buildDefaultMenus(mContext, isNeedPrivacy, isNeedServiceAgreement);
        } else {
            return buildConfiguredMenus(mContext, isNeedPrivacy, isNeedServiceAgreement, items);
        }
    }

    /**
     * Wraps the fixed-order list as the only group passed to MenuUtils.toMenuBeans.
     */
    public final List<MenuBean> buildDefaultMenus(Context context, boolean isNeedPrivacy, boolean isNeedServiceAgreement) {
        List<List<IMenuBean>> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(getMenuItems(context, isNeedPrivacy, isNeedServiceAgreement));
        return MenuUtils.toMenuBeans(iMenuBeans);
    }

    /**
     * Keeps the order of the configured entries and skips any that are null or have an empty type.
     * Known types go to their factory, and any other type becomes a custom item. A factory
     * returning null drops that entry, so privacy or service entries disappear when their flag is
     * false even if configured.
     */
    public final List<MenuBean> buildConfiguredMenus(Context context, boolean isNeedPrivacy, boolean isNeedServiceAgreement, List<MenuConfigItem> items) {
        List<IMenuBean> beans = new ArrayList<>();
        if (items != null && items.size() > 0) {
            MenuConfigItem item;
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                if (item != null && !TextUtils.isEmpty(item.getType())) {
                    switch (item.getType()) {
                        case "uploadLog":
                            IMenuBean uploadItem = createUploadLogItem(context);
                            if (uploadItem != null) {
                                beans.add(uploadItem);
                            }
                            break;
                        case "privacy":
                            IMenuBean privacyItem = createPrivacyItem(isNeedPrivacy);
                            if (privacyItem != null) {
                                beans.add(privacyItem);
                            }
                            break;
                        case "checkVersion":
                            IMenuBean checkVersion = createVersionCheckItem();
                            if (checkVersion != null) {
                                beans.add(checkVersion);
                            }
                            break;
                        case "aboutUs":
                            IMenuBean aboutUs = createAboutItem(context);
                            if (aboutUs != null) {
                                beans.add(aboutUs);
                            }
                            break;
                        case "rateUs":
                            IMenuBean rateItem = createRateUsItem();
                            if (rateItem != null) {
                                beans.add(rateItem);
                            }
                            break;
                        case "service":
                            IMenuBean serviceItem = createServiceItem(context, isNeedServiceAgreement);
                            if (serviceItem != null) {
                                beans.add(serviceItem);
                            }
                            break;
                        case "source":
                            IMenuBean openSourceItem = createOpenSourceItem();
                            if (openSourceItem != null) {
                                beans.add(openSourceItem);
                            }

                            break;
                        // A spacer gets the whole list so it can check whether any entry it is
                        // bound to will actually be shown.
                        case "empty":
                            IMenuBean tempBean = createSpacerItem(isNeedPrivacy, isNeedServiceAgreement, item, items);
                            if (tempBean != null) {
                                beans.add(tempBean);
                            }
                            break;
                        case "currentVersion":
                            IMenuBean currentVersion = createCurrentVersionItem();
                            if (currentVersion != null) {
                                beans.add(currentVersion);
                            }
                            break;
                        // Unknown types are built from the entry's own title, icon name and URL.
                        default:
                            IMenuBean customItem = createCustomItem(item);
                            if (customItem != null) {
                                beans.add(customItem);
                            }
                            break;
                    }
                }
            }
        }
        List<List<IMenuBean>> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(beans);
        return MenuUtils.toMenuBeans(iMenuBeans);
    }

    /**
     * Returns a spacer sized by the entry's height, or null when the entry names bind types and
     * none of them resolves to a shown entry. A bound entry counts as shown when resolveItem
     * returns a non-null bean with a non-empty tag. With no bind types, the spacer is always
     * added. Example: bind types ["privacy"] with the privacy flag false make resolveItem return
     * null, so the spacer is dropped.
     */
    public final IMenuBean createSpacerItem(boolean isNeedPrivacy, boolean isNeedServiceAgreement, MenuConfigItem item, List<MenuConfigItem> items) {
        String[] aroundItem = item.getBindTypes();
        if (aroundItem != null && aroundItem.length > 0) {
            int empty = -1;
            // Scans every configured entry. The break only leaves the inner loop, so empty ends up
            // as the index of the last matching shown entry, and only whether it stays -1 is used.
            for (int j = 0; j < items.size(); j++) {
                MenuConfigItem temp = items.get(j);
                for (int k = 0; k < aroundItem.length; k++) {
                    if (aroundItem[k].equals(temp.getType())) {
                        IMenuBean tt = resolveItem(isNeedPrivacy, isNeedServiceAgreement, temp);
                        if (tt != null && !TextUtils.isEmpty(tt.getTag())) {
                            empty = j;
                            break;
                        }
                    }
                }
            }

            if (empty == -1) {
                return null;
            }
        }

        //添加空格
        IMenuBean spaceBean = new IMenuBean();
        spaceBean.setTag("empty");
        spaceBean.setTitleSize(item.getHeight());
        return spaceBean;
    }

    /**
     * Builds the bean a configured entry would produce, so spacers can test visibility. An "empty"
     * entry, a null item, or a null type keeps a blank bean with no tag, which createSpacerItem
     * treats as not shown.
     */
    public final IMenuBean resolveItem(boolean isNeedPrivacy, boolean isNeedServiceAgreement, MenuConfigItem item) {
        IMenuBean temp = new IMenuBean();
        if (item != null && item.getType() != null) {
            switch (item.getType()) {
                case "uploadLog":
                    temp = createUploadLogItem(mContext);
                    break;
                case "privacy":
                    temp = createPrivacyItem(isNeedPrivacy);
                    break;
                case "aboutUs":
                    temp = createAboutItem(mContext);
                    break;
                case "rateUs":
                    temp = createRateUsItem();
                    break;
                case "service":
                    temp = createServiceItem(mContext, isNeedServiceAgreement);
                    break;
                case "source":
                    temp = createOpenSourceItem();
                    break;
                case "checkVersion":
                    temp = createVersionCheckItem();
                    break;
                case "currentVersion":
                    temp = createCurrentVersionItem();
                    break;
                case "empty":
                    break;
                default:
                    temp = createCustomItem(item);
                    break;

            }
        }
        return temp;
    }

    /**
     * Returns null when the title is empty, which hides the entry; for a null item it returns a
     * blank bean with no tag.
     */
    public final IMenuBean createCustomItem(MenuConfigItem item) {
        IMenuBean bean = new IMenuBean();
        String iconName = "";
        if (item != null) {
            try {
                Resources resources = mContext.getResources();
                iconName = item.getIcon();
                // getIdentifier returns 0 for an unknown drawable name, and then no icon is set.
                // An exception during the lookup is printed, and the item is still built.
                int drawableId = resources.getIdentifier(iconName, "drawable",
                        mContext.getPackageName());
                if (drawableId != 0) {
                    bean.setIconResId(drawableId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(item.getTitle())) {
                return null;
            }
            bean.setTitle(item.getTitle());

            if (!TextUtils.isEmpty(item.getUrl())) {
                // The configured URL goes through LinkResolver.resolve before it becomes the
                // target; with no URL the target stays unset.
                bean.setTarget(LinkResolver.resolve(item.getUrl()));
            }
            // The tag is the config type, so a titled custom item counts as shown for spacers
            // bound to that type.
            bean.setTag(item.getType());
        }
        return bean;
    }

    /**
     * Follows the same version subtitle rules as getMenuItems: debug builds add the environment
     * suffix, and region "international" adds "(international)".
     */
    public final IMenuBean createCurrentVersionItem() {
        IMenuBean currentVersionItem = new IMenuBean();
        String version = AppBuildConfig.appVersion;
        if (SdkGlobals.debugMode) {
            switch (AppBuildConfig.getEnv()) {
                case PREVIEW:
                    version += "(Preview)";
                    break;
                case DAILY:
                    version += "(Daily)";
                    break;
                default:
                    version += "(Online)";
                    break;
            }
        }

        String region = getMetaDataString(ServiceLocator3.getApplication(), "region");
        if (!TextUtils.isEmpty(region) && TextUtils.equals("international", region)) {
            version += "(" + region + ")";
        }
        currentVersionItem.setSubTitle(version);
        currentVersionItem.setTag("currentVersion");
        currentVersionItem.setTitle(ServiceLocator3.getApplication().getString(R.string.current_version));
        currentVersionItem.setTarget("version");
        currentVersionItem.setNeedToken("0");
        currentVersionItem.setSubTitleContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_version));
        return currentVersionItem;
    }

    /**
     * Always returns an entry, so a configured uploadLog entry is never dropped; unlike most
     * entries, it sets no need-token value.
     */
    public final IMenuBean createUploadLogItem(Context context) {
        IMenuBean uploadLogItem = new IMenuBean();
        uploadLogItem.setTitle(context.getString(R.string.action_upload_log));
        uploadLogItem.setTarget("upload_log");
        uploadLogItem.setClick("1");
        uploadLogItem.setTag("uploadLog");
        return uploadLogItem;
    }

    /**
     * Returns null when isNeedPrivacy is false, and callers use that to drop the entry.
     */
    public final IMenuBean createPrivacyItem(boolean isNeedPrivacy) {
        IMenuBean temp = null;
        if (isNeedPrivacy) {
            IMenuBean privacyItem = new IMenuBean();
            privacyItem.setTitle(ServiceLocator3.getApplication().getString(R.string.privacy));
            privacyItem.setTarget(AgreementUrls.getPrivacyUrl());
            privacyItem.setClick("1");
            privacyItem.setNeedToken("0");
            privacyItem.setTag("privacy");
            privacyItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_privacy));
            temp = privacyItem;
        }
        return temp;
    }

    /**
     * Always returns an entry; only its subtitle depends on the stored update_has_new_version
     * flag.
     */
    public final IMenuBean createVersionCheckItem() {
        IMenuBean versionCheck = new IMenuBean();
        if (PreferenceStore2.getBoolean2("update_has_new_version")){
            versionCheck.setSubTitle(String.valueOf(Html.fromHtml(String.format(ServiceLocator3.getApplication().getString(R.string.has_update), ""))));
        } else {
            versionCheck.setSubTitle(ServiceLocator3.getApplication().getString(R.string.no_update));
        }
        versionCheck.setTitle(ServiceLocator3.getApplication().getString(R.string.version_check));
        versionCheck.setClick("1");
        versionCheck.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_check_upgrade));
        versionCheck.setTarget("checkVersion");
        versionCheck.setTag("checkVersion");
        versionCheck.setNeedToken("0");
        return versionCheck;
    }

    /**
     * Matches the about entry in getMenuItems, but returns null instead of skipping when neither
     * the language's intro asset exists nor a link is configured. Here the asset check uses the
     * application context rather than the passed one.
     */
    public final IMenuBean createAboutItem(Context context) {
        int language = StorageHelper.getIntValue("TY_LANG", 0);
        boolean isChineseLanguage;
        if (language == 0) {
            isChineseLanguage = TuyaUtil.isZh(ServiceLocator3.getApplication());
        } else {
            isChineseLanguage = (language == 1);
        }

        String packageName = SdkGlobals.getApplication().getPackageName();
        IMenuBean aboutUsItem = new IMenuBean();
        if (packageName.equals("org.example.app")) {
            aboutUsItem.setTitle(ServiceLocator3.getApplication().getString(R.string.ty_about_syteno));
            aboutUsItem.setClick("1");
            aboutUsItem.setTarget("https://www.vendor.example");
            aboutUsItem.setNeedToken("0");
            aboutUsItem.setTag("aboutUs");
            aboutUsItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_website));
        }else {
            // 定制厂商介绍
            String defaultAbout;
            String defaultTarget;

            if (isChineseLanguage) {
                defaultTarget = TangramConfig.getStringConfig("custom_manufactory_intro_link", context.getString(R.string.custom_manufactory_intro_link));
                defaultAbout = "file:///android_asset/custom_manufactory_intro.html";
            } else {
                defaultTarget =  TangramConfig.getStringConfig("custom_manufactory_intro_link_en", context.getString(R.string.custom_manufactory_intro_link_en));
                defaultAbout = "file:///android_asset/custom_manufactory_intro_en.html";
            }

            if (isAssetExists(ServiceLocator3.getApplication(), defaultAbout) || !TextUtils.isEmpty(defaultTarget)) {

                if (TuyaUtil.isZh(context)) {
                    aboutUsItem.setTitle(context.getString(R.string.about) + context.getString(R.string.app_name));
                } else {
                    aboutUsItem.setTitle(context.getString(R.string.about) + " " + context.getString(R.string.app_name));
                }

                aboutUsItem.setClick("1");
                aboutUsItem.setTarget(TextUtils.isEmpty(defaultTarget) ? defaultAbout : defaultTarget);
                aboutUsItem.setNeedToken("0");
                aboutUsItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_website));
                aboutUsItem.setTag("aboutUs");
            }else{
                aboutUsItem = null;
            }
        }
        return aboutUsItem;
    }

    /**
     * Reads a string meta-data value from the manifest of the context's own package and returns ""
     * when the package lookup fails. For a missing key, String.valueOf turns the null into the
     * text "null", which fails the "international" check, so no suffix is added.
     */
    public static String getMetaDataString(Context context, String key) {
        ApplicationInfo applicationInfo;
        String value = "";
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value += String.valueOf(applicationInfo.metaData.getString(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isAssetExists(Context context, String about) {
        AssetManager assetManager = context.getAssets();
        try {
            assetManager.open(about.replace("file:///android_asset/", "")).close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 应用开源清单
     *
     * @return 列表项bean
     */
    public final IMenuBean createOpenSourceItem() {
        // Stays null unless the need_open_source boolean resource is true, so a configured source
        // entry can be dropped.
        IMenuBean openSourceItem = null;
        if (ServiceLocator3.getApplication().getResources().getBoolean(R.bool.need_open_source)) {
            openSourceItem = new IMenuBean();
            openSourceItem.setTitle(ServiceLocator3.getApplication().getString(R.string.set_sourcecomponent));
            openSourceItem.setTarget("file:///android_asset/open_source_description.html");
            openSourceItem.setTag("source");
            openSourceItem.setClick("1");
            openSourceItem.setNeedToken("0");
        }
        return openSourceItem;
    }

    /**
     * 服务协议入口
     */
    public final IMenuBean createServiceItem(Context context, boolean isNeedServiceAgreement) {
        // Stays null when isNeedServiceAgreement is false, so the configured service entry is
        // dropped.
        IMenuBean temp = null;
        if (isNeedServiceAgreement) {
            IMenuBean serviceItem = new IMenuBean();
            serviceItem.setTitle(context.getString(R.string.service_agreement));
            serviceItem.setTarget(AgreementUrls.getServiceAgreementUrl());
            serviceItem.setClick("1");
            serviceItem.setNeedToken("0");
            serviceItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_about_service));
            serviceItem.setTag("service");
            temp = serviceItem;
        }
        return temp;
    }

    /**
     * 评分点击入口
     */
    public final IMenuBean createRateUsItem() {
        List<IMenuBean> beans = new ArrayList<>();
        // Has no condition, so a configured rateUs entry is always shown.
        IMenuBean rateUsItem = new IMenuBean();
        rateUsItem.setTitle(ServiceLocator3.getApplication().getString(R.string.rate_us));
        rateUsItem.setTarget("rate");
        rateUsItem.setClick("1");
        rateUsItem.setNeedToken("0");
        rateUsItem.setTag("rateUs");
        return rateUsItem;
    }

    @Override
    public void changeToMenuBean(MenuBean bean, IMenuBean menuBean) {
        // Only an entry whose target is exactly the vendor site URL gets the ty_event_about_syteno
        // event name; this method leaves all other beans unchanged.
        String target = menuBean.getTarget();
        if (TextUtils.equals(target, "https://www.vendor.example")) {
            bean.setEventName("ty_event_about_syteno");
        }
    }

    public void release() {

    }

    @Override
    public void onDestroy() {
        // Teardown goes through release, whose body is empty.
        release();
    }
}
