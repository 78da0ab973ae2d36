package com.tuya.smart.login_privacy.presenter;

import android.app.Activity;
import com.tuya.smart.login_privacy.bean.NoticeMsgBean;

/** IRouterPresenter: interface that its callers use. */
public interface IRouterPresenter {
    void bppdpdq();

    void pdqppqb();

    void bdpdqbp();

    void bdpdqbp(Activity activity, long gid);

    void bdpdqbp(boolean gid);

    void openNotice(NoticeMsgBean noticeMsgBean);
}
