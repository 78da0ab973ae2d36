// Cloud call of the privacy notice (NoticePresenter): the notice in force for the phone's local time.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.login_privacy.bean.NoticeMsgBean;

public class NoticeRequest extends Business {
    public static final String API_NOTICE = "tuya.m.app.privacy.notice.get";

    /** date: the local time "yyyy.MM.dd.HH.mm.ss"; the answer is null when there is no notice. */
    public void request(ResultListener<NoticeMsgBean> listener, String date) {
        ApiParams params = new ApiParams(API_NOTICE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("date", date);
        asyncRequest(params, NoticeMsgBean.class, listener);
    }
}
