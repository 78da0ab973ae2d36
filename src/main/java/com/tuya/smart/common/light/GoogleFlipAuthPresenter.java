/*
 * Presenter that opens an authorization page through UrlRouter and relays auth-code results from a
 * GoogleFlipModel to the view. The model gets this presenter's mHandler, so its results come back
 * as messages to handleMessage. Message what 1 carries a Result holding a GoogleFlipAuthCodeBean,
 * and what 2 carries a failed Result with an error code and message. onDestroy releases the model
 * and clears the context, so openUrl must run before it.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;

public class GoogleFlipAuthPresenter extends BasePresenter {
    public GoogleFlipModel manager;
    public IGoogleFlipAuthView view;
    public Context context;

    public GoogleFlipAuthPresenter(Context context, IGoogleFlipAuthView view) {
        this.context = context;
        this.view = view;
        this.manager = new GoogleFlipModel(context, mHandler);
    }

    public void authorize(String url, String deviceId){
        if (TextUtils.isEmpty(deviceId)) {
            launchPage(context, url, null);
        } else {
            launchPage(context, url, deviceId);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result resultBean = (Result) msg.obj;
                GoogleFlipAuthCodeBean authCodeBean = (GoogleFlipAuthCodeBean) resultBean.getObj();
                this.view.getGoogleFlipAuthCodeSuccess(authCodeBean.getAuthCode());
                break;
            case 2:
                Result resultBeanFail = (Result) msg.obj;
                this.view.getGoogleFlipAuthCodeError(resultBeanFail.getErrorCode(), resultBeanFail.getError());
                break;
        }
        // Base handling still runs after the view has been told.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.onDestroy();
        this.context = null;
    }

    public void openUrl(String address) {
        Uri uri = Uri.parse(address);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Starts only when some activity can handle the URI; the cast needs the context to be an
        // Activity.
        if (it.resolveActivity(context.getPackageManager()) != null) {
            try {
                ActivityNavigator.startActivity((Activity) context, it, 0, true);
            } catch (Exception e) {
            }
        }
    }

    public void cancel(){
        // The fetched code or error comes back through handleMessage.
        manager.fetchAuthCode();
    }

    public final void launchPage(Context context, String url, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            UrlRouter.open(context, url);
        } else {
            // Adds the device id as query parameter deviceid, with the value encoded; for example,
            // auth?x=1 becomes auth?x=1&deviceid=d1.
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("deviceid", deviceId)
                    .toString();
            UrlRouter.open(context, url);
        }
    }
}
