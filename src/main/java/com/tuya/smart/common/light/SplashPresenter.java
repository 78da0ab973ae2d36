/*
 * Drives the splash screen. It fetches the privacy and service-agreement URLs to open in a web
 * view, and asks SplashModel for the config code, the ad list and the experience state.
 * handleMessage processes the model's replies: code 104 caches the ad list, deletes stale cached
 * images and, when online, downloads the ads on a single-thread scheduler. Code 102 stores the
 * experience and expiry flags in SplashServiceImpl. The static adDownloaded flag is shared by all
 * instances and keeps overlapping download runs apart.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.R;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.util.IDownLoaderListener;
import com.tuya.smart.splash.view.IViewSplash;

import java.util.ArrayList;
import java.util.Vector;

public class SplashPresenter extends BasePresenter {
    public IViewSplash view;
    public SplashModel model;
    public Context context;

    public SplashPresenter(Context context, IViewSplash view) {
        super();
        this.view = view;
        this.model = new SplashModel(context, mHandler);
        this.context = context;
    }

    public void showPrivacy() {
        view.showLoading();
        // The loading indicator is hidden on both outcomes; an empty privacy URL opens nothing.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                view.hideLoading();
                String privacy = commonConfigBean.getPrivacy();
                if (!TextUtils.isEmpty(privacy)) {
                    String title = context.getString(R.string.privacy);
                    view.gotoWeb(privacy, title);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                view.hideLoading();
            }
        });
    }


    public void loadConfigCode() {
        if(model!=null) {
            model.fetchConfigCode();
        }
    }

    public final void handleAdList(ArrayList<SplashAdBean> adList) {
        // A null list leaves the cache untouched, whereas an empty list removes every cached file.
        if (null == adList) {
            return;
        }
        AdCache.saveAds(adList);

        Vector<String> cachedFileNames = FileUtils.listFileNames(AdCache.cacheDir);
        if (adList.size() == 0) {
            for (String fileName : cachedFileNames) {
                FileUtils.deleteFile(AdCache.cacheDir + "/" + fileName);
            }
        } else {
            Vector<String> adImageNames = new Vector<String>();
            for (SplashAdBean adBean : adList) {
                // Cached images are named by md5Base64Name of their URI, so the expected names are
                // built the same way. For example, with ads A and B and cached files named for A
                // and C, only C's file is deleted.
                adImageNames.add(FileUtils.md5Base64Name(adBean.getUri()));
            }
            for (String imageName : cachedFileNames) {
                if (!adImageNames.contains(imageName)) {
                    FileUtils.deleteFile(AdCache.cacheDir + "/" + imageName);
                } else {
                    String message = "the file：" + imageName + "  has cache ,don't delete";
                }
            }
        }

        // Offline, the cache cleanup above still happens but no download starts.
        if (!AppUtils2.isNetworkConnected(context)) {
            return;
        }
        // Skips when an earlier run has marked a download as successful and has not yet finished
        // or failed.
        if (adDownloaded) {
            return;
        }

        // The single scheduler runs each download batch serially, away from the handler thread.
        ThreadSchedulers.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                AdDownloader adDownloader = new AdDownloader();
                adDownloader.setListener(new IDownLoaderListener() {
                    @Override
                    public void onDownloadError(int error, String errorMsg) {
                        String message = "onDownloadError:" + error + "   errorMsg:" + errorMsg;
                        // Errors and full completion both reset the flag so a later ad list can
                        // start a new download run.
                        adDownloaded = false;
                    }

                    @Override
                    public void onAllDownloadComplete() {
                        adDownloaded = false;
                    }

                    @Override
                    public void onDownloadSuccess(int index) {
                        // Set after each successful file, so calls to handleAdList during the run
                        // return early.
                        adDownloaded = true;
                    }
                });
                for (SplashAdBean splashAdBean : adList) {
                    adDownloader.download(splashAdBean.getUri(), AdCache.cacheDir);
                }
            }
        });
    }

    /**
     * Static, so its value is shared across presenter instances and screen recreations.
     */
    public static boolean adDownloaded = false;

    public void loadAdSplashes(int width, int height) {
        if(model!=null) {
            model.fetchAdSplashes(width, height);
        }
    }

    public void showServiceAgreement() {
        view.showLoading();
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                view.hideLoading();
                String service_url = commonConfigBean.getService_url();
                if (!TextUtils.isEmpty(service_url)) {
                    String title = context.getString(R.string.service_agreement);
                    view.gotoWeb(service_url, title);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                view.hideLoading();
            }
        });
    }

    public void checkExperience() {
        if(model!=null) {
            model.checkExperience();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 104:
                // The cast assumes Result.obj holds an ArrayList<SplashAdBean>; null is handled
                // inside handleAdList.
                handleAdList((ArrayList<SplashAdBean>) ((Result) (msg.obj)).obj);
                break;
            case 102:
                Result result = (Result) msg.obj;
                // The ExperienceBean must be non-null, since its flags are read directly.
                ExperienceBean experienceBean = (ExperienceBean) result.obj;
                boolean isExperience = experienceBean.isExperience();
                boolean isExpire = experienceBean.isExpire();
                SplashServiceImpl.setExperience(isExperience);
                SplashServiceImpl.setExpire(isExpire);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is destroyed along with the presenter so it stops posting results.
        if(model!=null) {
            model.onDestroy();
        }
    }
}
