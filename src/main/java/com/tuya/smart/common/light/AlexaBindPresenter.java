/*
 * Connects an Alexa account-binding screen to a model that does the network work. The model is
 * built with this presenter's handler, so its results come back as Messages, and each message's
 * what code picks the view callback. Binding shows progress on the view before the model request
 * starts. Errors, the fetched URL, and bind failure or success each map to a view call, and the
 * two bind outcomes also log a statistics event when that service can be found. Destroying the
 * presenter also tears down the model.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.statapi.StatService;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.view.IAlexaBindView;

public class AlexaBindPresenter extends BasePresenter {
    public IAlexaBindView view;
    public AmazonBindModel model;


    public AlexaBindPresenter(Context context, IAlexaBindView iView) {
        view = iView;
        // mHandler comes from BasePresenter; passing it in lets the model post results that arrive
        // in handleMessage below.
        model = new AmazonBindModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        // Looked up again on every message and may be null, so each event call below checks it
        // first.
        StatService statisticService=(StatService)ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());

        // Every handled case expects msg.obj to be a Result; cases 2 and 4 also cast result.obj,
        // to the URL bean and to the account-name String.
        switch (msg.what) {
            case 1:
                result = (Result) msg.obj;
                view.showError(result.errorCode, result.error);
                break;
            case 2:
                result = (Result) msg.obj;
                AmazonUrlBean bean = (AmazonUrlBean) result.obj;
                view.getAmazonUrlSuccess(bean);
                break;
            case 3:
                result = (Result) msg.obj;
                view.showError(result.errorCode, result.error);
                // On bind failure the error is shown first, and then the bind-error view is shown.
                view.showBindErrorView();
                if (statisticService!=null){
                    statisticService.event("21c9ac60457fc9dc995031b91a37e898");
                }
                break;
            case 4:
                result = (Result) msg.obj;
                String accountName = (String) result.obj;
                view.showBindSuccessView(accountName);
                if (statisticService!=null){
                    statisticService.event("06557251d53f38393bcc864527837ce6");
                }
                break;
            default:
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

    public void bindAccount(String token) {
        view.binding();
        model.bindAccount(token);
    }

    /**
     * Cancelling does not stop a bind request here; it asks the model for the Amazon URL again,
     * and the reply arrives as message 2.
     */
    public void cancelBinding() {
        model.requestAmazonUrl();
    }

}
