package com.tuya.smart.login_privacy.presenter;

import com.tuya.smart.login_privacy.bean.NoticeMsgBean;

/** Opens the privacy notice that the cloud sent after login. */
public interface IRouterPresenter {
    void openNotice(NoticeMsgBean noticeMsgBean);
}
