/*
 * Presenter that builds a list of feature entries from string resources as soon as it is
 * constructed and pushes the list to the view. Agreement requests show loading and go through
 * AgreementRequester. The requester is given the presenter's mHandler, so its replies arrive in
 * handleMessage, which hides loading and, for 1003 and 1005, opens the returned URL. onDestroy
 * also releases the requester.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;

import java.util.ArrayList;

public class UserInfoCompletePresenter extends BasePresenter {

    public Activity activity;
    public IUserInfoCompleteView view;

    public AgreementRequester agreementRequester;

    public UserInfoCompletePresenter(Activity activity, IUserInfoCompleteView view) {
        this.activity = activity;
        this.view = view;
        // mHandler comes from BasePresenter; passing it here routes the requester's replies to
        // handleMessage.
        agreementRequester = new AgreementRequester(activity, mHandler);
        loadFeatures();
    }

    public void openAgreementPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        // The page opens with the given title and Login set to false.
        bundle.putBoolean("Login", false);
        UrlRouter.open(activity, url, bundle);
    }

    public void requestPrivacy(){
        view.showLoading();
        agreementRequester.loadPrivacy();
    }

    public void requestServiceAgreement(){
        view.showLoading();
        agreementRequester.loadServiceAgreement();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // For 1003 and 1005, msg.obj must be a Result whose object is a CommonConfigBean: 1003
            // opens its privacy URL and 1005 its service URL, while 1004 and 1006 only hide
            // loading.
            case 1003:
                view.hideLoading();
                openAgreementPage(((CommonConfigBean)(((Result)msg.obj).getObj())).getPrivacy(),activity.getString(R.string.privacy));
                break;
            case 1004:
                view.hideLoading();
                break;
            case 1005:
                view.hideLoading();
                openAgreementPage(((CommonConfigBean)(((Result)msg.obj).getObj())).getService_url(),activity.getString(R.string.service_agreement));
            break;
            case 1006:
                view.hideLoading();
                break;
        }
        // Every message, handled or not, is also passed on to BasePresenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(agreementRequester!=null){
            agreementRequester.onDestroy();
        }
    }

    public void gotoBindInfo(){
        view.gotoBindInfoActivity();
    }

    public final ExperienceFeatureItemBean buildAnonymousFeature(){
        String anonymousTitle = activity.getString(R.string.login_anonymous_complete_info);
        String anonymousDescription = activity.getString(R.string.login_anonymous_complete_info_subtitle);
        ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
        bean.setTitle(anonymousTitle);
        bean.setContent(anonymousDescription);
        return bean;
    }

    public final void loadFeatures(){
        ArrayList<ExperienceFeatureItemBean> contentList = new ArrayList<>();
        contentList.add(buildAnonymousFeature());
        String featureContent = activity.getString(R.string.login_anonymous_complete_info_content);
        if(!TextUtils.isEmpty(featureContent)){
            // The resource holds alternating titles and contents separated by "<&&>";
            // "A<&&>a<&&>B<&&>b" gives two entries. An odd number of parts drops every pair,
            // leaving only the first entry.
            String[] titleAndContents = featureContent.split("<&&>");
            if(titleAndContents.length % 2 == 0) {
                for (int i = 0; i < titleAndContents.length; i += 2) {
                    ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
                    bean.setTitle(titleAndContents[i]);
                    bean.setContent(titleAndContents[i+1]);
                    contentList.add(bean);
                }
            }
        }
        // The entry from buildAnonymousFeature is always first, even when the resource is empty.
        view.updateFeatures(contentList);
    }
}
