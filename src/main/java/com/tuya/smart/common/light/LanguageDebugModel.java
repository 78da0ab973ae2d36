/*
 * Backs a language-debug screen. It reads the language list from app resources, loads a language's
 * resources over the network, and forwards switching, resetting and downloading to a
 * language-debug service found through ServiceLocator3. Results go back through the base model's
 * resultSuccess and resultError codes (6001, 6004, 6005, 6007), or as handler message 6006 for
 * downloads. The service is looked up on every call, and when it is absent the call does nothing
 * and reports nothing. Calls that change the language first finish the other activities.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.multilingual.bean.LanguageResourceBean;
import com.tuya.smart.multilingual.model.IlanguageDebugMode;

import java.util.ArrayList;

public class LanguageDebugModel extends BaseModel implements IlanguageDebugMode {
    public Context mContext;

    public LanguageResourceLoader mResourceManager;

    public LanguageDebugModel(Context context, SafeHandler handler) {
        super(context, handler);
        mContext = context;
        mResourceManager = new LanguageResourceLoader();
    }

    @Override
    public void onDestroy() {

    }


    /**
     * 获取多语言信息
     */
    @Override
    public void initialize() {
        Resources res = mContext.getResources();
        String[] titleList = res.getStringArray(R.array.pref_language_list_titles);
        String[] codeList = res.getStringArray(R.array.pref_language_list_values);
        String[] regionList = res.getStringArray(R.array.pref_language_list_region);
        ArrayList<LanguageBean> languageBeans = new ArrayList<>();
        // The three arrays are parallel and indexed together. Beans are built only when all three
        // have the same non-zero length, so 3 titles, 3 codes and 2 regions yield an empty list.
        if (titleList.length != 0 && codeList.length == titleList.length && regionList.length == titleList.length) {
            for (int i = 0; i < titleList.length; i++) {
                LanguageBean languageBean = new LanguageBean();
                languageBean.setLanguageType(titleList[i]);
                languageBean.setLanguageCode(codeList[i]);
                languageBean.setLanguageRegion(regionList[i]);
                languageBeans.add(languageBean);
            }
        }
        // The list is cached and reported with 6001 even when it is empty.
        LanguageCache.saveLanguages(languageBeans);
        resultSuccess(6001, languageBeans);
    }

    @Override
    public void restoreLanguage() {
        AbsLanguageDebugService lanService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (lanService != null) {
            ActivityStackManager.finishOtherActivities();
            lanService.restoreLanguage();
        }
    }

    @Override
    public void resetLanguage() {
        AbsLanguageDebugService lanService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (lanService != null) {
            ActivityStackManager.finishOtherActivities();
            lanService.resetLanguage();
        }
    }


    /**
     * 加载语言资源
     *
     * @param language 语言
     */
    @Override
    public void requestLanguageList(String language) {
        // With a null loader the call returns without reporting any result.
        if (mResourceManager != null) {
            mResourceManager.loadResource(language, new Business.ResultListener<LanguageResourceBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, LanguageResourceBean languageResourceBean, String s) {
                    // Without a response object there is no server code, so an empty code and the
                    // local ty_debug_language_no_change string are reported under 6005.
                    if (businessResponse != null) {
                        resultError(6005, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } else {
                        resultError(6005, "", mContext.getString(R.string.ty_debug_language_no_change));
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, LanguageResourceBean languageResourceBean, String s) {
                    // The loaded bean is passed on unchanged under code 6004.
                    resultSuccess(6004, languageResourceBean);
                }
            });
        }
    }

    @Override
    public void applyLanguage() {
        AbsLanguageDebugService paletteService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (paletteService != null) {
            ActivityStackManager.finishOtherActivities();
            paletteService.applyLanguage();
        }
    }

    @Override
    public void setDebugKeyOpen(boolean isonopen) {
        AbsLanguageDebugService paletteService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (paletteService != null) {
            ActivityStackManager.finishOtherActivities();
            paletteService.setDebugKeyOpen(isonopen);
        }
    }

    @Override
    public void fetchUpdatedResources() {
        // The debug strings are reported with 6007; no activities are finished because nothing is
        // switched.
        AbsLanguageDebugService paletteService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (paletteService != null) {
            resultSuccess(6007, paletteService.getDebugStrings());
        }
    }

    /**
     * 下载语言包
     */
    @Override
    public void downloadResource(final String path) {
        final AbsLanguageDebugService lanService = (AbsLanguageDebugService) ServiceLocator3.getService(AbsLanguageDebugService.class.getName());
        if (lanService != null) {

            lanService.downloadLanguage(path, new LanguageDownloadCallback() {
                @Override
                public boolean onDownloaded(boolean isChanged) {
                    // The changed flag is boxed into a Message with what 6006 and sent through
                    // mHandler, so it is handled on the handler's looper thread whichever thread
                    // invokes this callback.
                    Message message = new Message();
                    message.obj = isChanged;
                    message.what = 6006;
                    mHandler.sendMessage(message);
                    // Returns false to the service for every download.
                    return false;
                }
            });
        }
    }


}
