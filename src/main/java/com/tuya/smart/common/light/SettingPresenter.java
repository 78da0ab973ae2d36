/*
 * Drives the app settings screen. The constructor shows a full-page loader, creates a
 * SettingsModel on mHandler, and asks it for login status and a refresh; the 909 reply hides the
 * loader and fills the menu. Menu clicks and switches are routed by substring matches on each
 * item's tag. Cache clearing runs on a single-thread scheduler and loops through message 1201
 * until the reported size is zero.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.com.personal_setting.model.ISettingModel;
import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.uispecs.component.toast.core.ToastIcon;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.MenuBean;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter {
    public ISettingView view;
    public ISettingModel model;
    public Context context;

    public SettingPresenter(Context context, ISettingView view) {
        this.context = context;
        this.view = view;
        model = new SettingsModel(context, mHandler);
        ProgressUtils.showFullPageLoadingNoText(context);
        model.notifyLoginStatus();
        model.refresh();
    }

    public void showLanguageDialog() {
        // The context must be an Activity, because the dialog needs one.
        FamilyDialogUtils.showSingleChoiceDialog((Activity) context, context.getString(R.string.select_more),
                "", model.getLanguages(), model.getLanguageIndex(), new FamilyDialogUtils.SingleChoiceDialogListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Picking the current language does nothing.
                        if (model.getLanguageIndex() != index) {
                            model.setLanguageIndex(index);
                            // The new index is stored under TY_LANG and applied before open
                            // activities are dismissed and the status bar is refreshed.
                            StorageHelper.setIntValue("TY_LANG", index);
                            StatusBarHelper.applyLanguage(ServiceLocator3.getApplication(), model.getLanguageIndex());
                            DeprecatedActivityHelper.dismissAll();
                            StatusBarHelper.refreshStatusBar(context);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1201:
                // "KB" and "M" are stripped before parsing, so "12KB" gives 12 and "1.5M" gives 1.5;
                // a decimal comma (from the locale's number format) is read as a point.
                double cacheSize = Double.parseDouble(model.getCacheSize().replace("KB", "").replace("M", "").replace(',', '.'));
                // A positive size runs another clear pass. For example, "1.5M" gives 1.5 and
                // clears again, while "0KB" gives 0 and shows the success toast with the reloaded
                // menu.
                if (cacheSize > 0) {
                    clearCacheAsync();
                } else {
                    ToastUtil5.showToast(context, context.getString(R.string.ty_cache_cleaner_succ), ToastIcon.RIGHT);
                    view.updateItems(model.loadMenuList());
                }
                break;
            case 909:
                // This reply ends the loading that the constructor started.
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                view.updateItems(model.loadMenuList());
                break;
            // Code 6 enables the button and code 5 disables it.
            case 6:
                view.updateBtnStatus(true);
                break;
            case 5:
                view.updateBtnStatus(false);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }


    public final void clearCacheAsync() {
        // The clear runs off the main thread. Its follow-up 1201 comes back through mHandler 500
        // ms later, so the size check runs in handleMessage.
        ThreadSchedulers.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                model.clearCache();
                mHandler.sendEmptyMessageDelayed(1201, 500);
            }
        });
    }

    public void handleActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        int sdkInt = Build.VERSION.SDK_INT;
    }


    public final void setShakeEnabled(boolean enabled) {
        HashMap<String, String> valueMap = new HashMap<>();
        // The event is reported as "1" or "0", and the preference is stored as a boolean.
        valueMap.put("shake", enabled ? "1" : "0");

        PushHelper.reportEvent(context, "setting_shake", valueMap);
        PreferencesUtil.set("setting_shake_state", enabled ? true : false);
    }

    public final void setVoiceEnabled(boolean enabled) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("voice", enabled ? "1" : "0");

        PushHelper.reportEvent(context, "setting_voice", valueMap);
        PreferencesUtil.set("setting_voice_state", enabled ? true : false);
    }

    public final void setDeviceDiscoverEnabled(boolean enabled) {
        // The key records the closed state, so enabling stores false and disabling stores true.
        PreferenceStore2.putBoolean2("home_device_discover_close", !enabled);
    }

    public void handleMenuClick(MenuBean menuBean) {
        String tag = menuBean.getTag();
        // Tags are matched in this order by substring, so a tag containing both "cache" and
        // "about" takes the cache branch. Only the "about" branch skips an empty URI; the fallback
        // opens the URI as given.
        if (tag.contains("cache")) {
            PanelRouter.postEvent("global_clear_event");
            clearCacheAsync();
        } else if (tag.contains("language-debug")) {
            showLanguageDialog();
        } else if (tag.contains("about")) {
            openMenuUri(menuBean);
        } else {
            PanelRouter.openUri(context, menuBean.getUri());
        }
    }

    public final void openMenuUri(MenuBean menuBean) {
        String uri = menuBean.getUri();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        PanelRouter.openUri(context, uri);
    }

    public void handleMenuSwitch(MenuBean menuBean, boolean isChecked) {
        String tag = menuBean.getTag();
        // Checks run in order. A tag containing "setting_widget_tool" does nothing, even if it
        // also contains "scan", and tags that match nothing are ignored.
        if (tag.contains("sound")) {
            setVoiceEnabled(isChecked);
        } else if (tag.contains("vibration")) {
            setShakeEnabled(isChecked);
        } else if (tag.contains("setting_push")) {
            model.setPushEnabled(isChecked);
        } else if (tag.contains("setting_widget_tool")) {
        } else if (tag.contains("scan")) {
            setDeviceDiscoverEnabled(isChecked);
        }
    }
}
