/*
 * Connects the QR login view to a QRCodeLoginModel. The model is built with the presenter's
 * inherited mHandler, so its results come back as messages that handleMessage turns into view
 * calls. A scanned token is first screened locally by isQrCodeValid and only then checked by the
 * model. loginWithToken authorizes with the current home id, and onDestroy also tears down the
 * model.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.QRCodeOverTimeActivity;
import com.tuya.smart.login.base.model.IQRCodeModel;
import com.tuya.smart.login.base.view.IQRCodeAuthView;

public class QRCodeLoginPresenter extends BasePresenter {
    public Context context;
    public IQRCodeAuthView view;
    public IQRCodeModel model;

    public QRCodeLoginPresenter(Context mContext, IQRCodeAuthView view) {
        this.context = mContext;
        this.view = view;
        model = new QRCodeLoginModel(mContext, mHandler);
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 5 and 4 report login success and failure; 6 and 7 refresh the shown device name
        // with a default string or the name carried in the Result. Every message, handled or not,
        // still reaches the superclass.
        switch (msg.what) {
            case 5:
                view.loginSuccess();
                break;
            case 4:
                Result result = (Result) msg.obj;
                view.loginFailure(result.getError());
                break;
            case 6:
                view.reFreshAppInfo(context.getString(R.string.login_qr_defalut_device));
                break;
            case 7:
                Result result1 = (Result) msg.obj;
                String deviceName = (String) result1.getObj();
                view.reFreshAppInfo(deviceName);
                break;

        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }

    /**
     * Looked up once in the constructor; when it is null, loginWithToken authorizes with home id
     * 0.
     */
    public final AbsFamilyService familyService;

    public void loginWithToken(String qrcodeToken) {
        if (model != null) {
            if (familyService == null) {
                model.authorizeLogin(0L, qrcodeToken);
            } else {
                model.authorizeLogin(familyService.getCurrentHomeId(), qrcodeToken);
            }
        }
    }

    // A 56-char ticket ending in version "01" carries an expiry time in ms at positions 41-54
    // and is never accepted here; an expired one also opens the overtime screen.
    public final boolean isQrCodeValid(String qrTicket) {
        if (qrTicket != null && qrTicket.length() == 56) {
            String qrVer = qrTicket.substring(54, 56);
            if (qrVer.equalsIgnoreCase("01")) {
                String expireStr = qrTicket.substring(41, 54);
                // Non-digit characters in that range make parseLong throw a NumberFormatException
                // out of this method.
                long expire = Long.parseLong(expireStr);
                if (System.currentTimeMillis() > expire) {
                    Intent intent = new Intent(context, QRCodeOverTimeActivity.class);
                    // context is cast to Activity here, so an expired ticket needs the presenter
                    // to have been built with an Activity.
                    ActivityNavigator.startActivity((Activity) context, intent, 0, true);
                }
                return false;
            }
        }
        // Any other length or version, and null, counts as valid and is passed on to the model.
        return true;
    }

    public void onQrCodeScanned(String qrToken) {
        boolean check = isQrCodeValid(qrToken);
        if (model != null && check) {
            model.checkQRCode(qrToken);
        } else {
            // Reached both for a rejected ticket and when there is no model.
            view.reFreshQRLoginTips(context.getString(R.string.ty_login_cloud_platform));
        }
    }
}
