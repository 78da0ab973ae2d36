/*
 * Drives a debug screen for language resources. Its public methods store debug flags with
 * StorageHelper and call the model, and the model reports back through mHandler. handleMessage
 * maps each message code to view updates, toasts or further model calls. The model is created and
 * initialized in the constructor with this presenter's handler. After a successful resource fetch,
 * a download flag is stored, a toast is shown and, one second later, message 6008 makes the model
 * restore the language.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.bean.LanguageResourceBean;
import com.tuya.smart.multilingual.model.ILanguageDebugView;
import com.tuya.smart.multilingual.model.IlanguageDebugMode;

import java.util.ArrayList;
import java.util.Map;

public class LanguageDebugPresenter extends BasePresenter {

    public ILanguageDebugView view;

    public IlanguageDebugMode model;

    public Context context;

    public LanguageDebugPresenter(Context context, ILanguageDebugView view) {
        this.context = context;
        this.view = view;
        // mHandler is given to the model so that it can post the result codes handled below.
        model = new LanguageDebugModel(context, mHandler);
        model.initialize();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 6001 carries a Result whose obj is the language list for the view.
            case 6001:
                Result result1 = (Result) msg.obj;
                ArrayList items = (ArrayList) result1.obj;
                view.updateItems(items);
                break;
            // 6005 is an error Result: loading is hidden first, then its error text is shown as a
            // toast.
            case 6005:
                view.hideLoading();
                Result result = (Result) msg.obj;
                ToastUtil5.showToast(context, result.error);
                break;
            // 6006 carries the outcome of the fetch as a Boolean.
            case 6006:
                onResourceFetched((Boolean) msg.obj);
                break;
            // 6007 carries a map of changed resources; null or empty means nothing changed, so the
            // update route does not run.
            case 6007:
                Result resultFetch = (Result) msg.obj;
                Map resultMap = (Map) resultFetch.obj;
                if (resultMap == null || resultMap.size() == 0) {
                    ToastUtil5.showShortToast(context, context.getString(R.string.ty_debug_language_no_change));
                    break;
                }
                //只有和原来的不一样的时候才会更新
                UrlRouter.execute(UrlRouter.makeBuilder(context, "lang_update_resource"));
                break;
            // 6004 carries a LanguageResourceBean whose file URL is passed to the model for
            // download.
            case 6004:
                LanguageResourceBean bean = (LanguageResourceBean) ((Result) msg.obj).obj;
                if (TextUtils.isEmpty(bean.getFileUrl())) {
                    ToastUtil5.showShortToast(context, context.getString(R.string.ty_debug_language_no_change));
                    model.downloadResource(bean.getFileUrl());
                    break;
                }
                model.downloadResource(bean.getFileUrl());
                break;
            // 6008 is posted by onResourceFetched one second after a successful fetch.
            case 6008:
                model.restoreLanguage();
                break;

        }
        // Every code is also passed on to the base class handler.
        return super.handleMessage(msg);
    }

    /**
     * A false result only hides loading; no flag, toast or delayed message follows.
     */
    public final void onResourceFetched(boolean result) {
        view.hideLoading();
        if (result) {
            StorageHelper.setBooleanValue("debug_resource_is_download", true);
            ToastUtil5.showShortToast(context, context.getString(R.string.ty_debug_language_fetch_success));
            mHandler.sendEmptyMessageDelayed(6008, 1000);
        }
    }

    /**
     * The bucket comes from the debug service when one is registered and returns a non-empty
     * value. Otherwise it comes from a string resource named languageBucket, and if there is none
     * it stays empty; getIdentifier returns 0 when no such resource exists.
     */
    public void loadLanguages() {
        view.showLoading();
        String bucket = "";
        AbsLanguageDebugService absLanguageDebugService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (absLanguageDebugService != null) {
            bucket = absLanguageDebugService.getBucket();
        }
        if (TextUtils.isEmpty(bucket)) {
            int identifier = context.getResources().getIdentifier("languageBucket", "string", context.getPackageName());
            if (identifier > 0) {
                bucket = context.getResources().getString(identifier);
            }
        }
        model.requestLanguageList(bucket);
    }

    /**
     * Returns each stored debug key to its default, with automatic language switched back on,
     * before the model resets.
     */
    public void resetDebugSettings() {
        StorageHelper.setStringValue("saved_language_locale", "");
        StorageHelper.setBooleanValue("debug_key_is_open", false);
        StorageHelper.setBooleanValue("debug_mode_is_open", false);
        StorageHelper.setBooleanValue("saved_language_is_auto", true);
        StorageHelper.setBooleanValue("debug_resource_is_download", false);
        model.resetLanguage();
    }

    public void fetchResources() {
        model.fetchUpdatedResources();
    }

    public void setKeyOpen(boolean keyOpen) {
        StorageHelper.setBooleanValue("debug_key_is_open", keyOpen);
        model.setDebugKeyOpen(keyOpen);
    }

    /**
     * When automatic language is on (false if the key was never stored), the saved locale is
     * cleared before applying; otherwise it is kept.
     */
    public void applyLanguage() {
        if (StorageHelper.getBooleanValue("saved_language_is_auto",false)) {
            StorageHelper.setStringValue("saved_language_locale", "");
            model.applyLanguage();
        } else {
            model.applyLanguage();
        }
    }
}
