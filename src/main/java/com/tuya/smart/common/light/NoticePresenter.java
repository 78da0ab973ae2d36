/*
 * Fetches a notice for the current moment and, when a body comes back, hands it to a
 * NoticeTipsPresenter bound to the given activity for display. The constructor builds both
 * collaborators, so requestNotice can be called right after construction.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login_privacy.bean.NoticeMsgBean;
import com.tuya.smart.login_privacy.presenter.IRouterPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticePresenter {
    public NoticeRequest noticeRequest ;
    public IRouterPresenter routerPresenter;

    public NoticePresenter(Activity activity) {
        noticeRequest = new NoticeRequest();
        this.routerPresenter = new NoticeTipsPresenter(activity);
    }

    public void requestNotice() {
        // The timestamp uses the device's default time zone and locale, with dot-separated fields
        // from year down to seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
        String date = sdf.format(new Date());
        noticeRequest.request(new Business.ResultListener<NoticeMsgBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, NoticeMsgBean noticeMsgBean, String s) {
                // A null body shows nothing, and the failure callback takes no action, so no
                // notice appears on either path.
                if(noticeMsgBean != null){
                    routerPresenter.openNotice(noticeMsgBean);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, NoticeMsgBean noticeMsgBean, String s) {

            }
        }, date);
    }
}
