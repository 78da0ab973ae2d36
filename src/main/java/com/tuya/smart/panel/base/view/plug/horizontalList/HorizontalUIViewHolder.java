/*
 * Binds a list row that shows a horizontal, paged strip of third-party control entries, with a dot
 * indicator when there are more than four. update stores the controls and hands them to the
 * adapter. A tap on an entry passes its attribute key and URL to onThirdControlClick. That method
 * runs a login-and-link flow for ECHO_SUPPORT and a deep-link check for GOOGLE_HOME_SUPPORT. For
 * any other attribute, and whenever those flows fail, it opens the URL with the device id
 * appended.
 */
package com.tuya.smart.panel.base.view.plug.horizontalList;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.SocialLoginPlugins;
import com.tuya.smart.common.light.ThirdControlHolder;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.common.light.NetworkChecker;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.view.horizontalPage.CircleIndicator;
import com.tuya.smart.panel.base.view.horizontalPage.HorizontalPageLayoutManager;
import com.tuya.smart.panel.base.view.horizontalPage.PagingScrollHelper;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.sociallogin_api.ITuyaGoogleFlipDpLink;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HorizontalUIViewHolder extends AbsTextViewHolder<ThirdControlHolder> {
    public AvailableControlAdapter availableControlAdapter;
    public Context mContext;
    public RecyclerView mThirdControlRecyclerView;
    public CircleIndicator mThirdControlIndicator;
    /**
     * Page currently shown by the indicator; it starts at 0 to match the initial selection passed
     * to createIndicators.
     */
    public int indicatorIndex = 0;
    /**
     * Created with the holder so initAdapter can attach it; its page count sizes the indicator and
     * its page callbacks move it.
     */
    public PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Device id appended as the deviceid query parameter and put in the bind/unbind bundles.
     */
    public String mDevId;

    /**
     * The layout must contain both ids looked up here; initAdapter runs once, so the adapter,
     * layout manager and scroll helper exist before any update call.
     */
    public HorizontalUIViewHolder(View itemView, Context mContext, String devId) {
        super(itemView);
        mThirdControlRecyclerView = itemView.findViewById(R.id.rv_recycler_available_control);
        mThirdControlIndicator = itemView.findViewById(R.id.indicator_available_control);
        this.mContext = mContext;
        this.mDevId = devId;
        initAdapter();
    }

    private void initAdapter() {
        availableControlAdapter = new AvailableControlAdapter(mContext);
        // The size > 4 checks below and in update treat four entries as fitting without an
        // indicator.
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 4);
        mThirdControlRecyclerView.setLayoutManager(horizontalPageLayoutManager);
        mThirdControlRecyclerView.setAdapter(availableControlAdapter);
        availableControlAdapter.setOnItemClickListener(new AvailableControlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThirdControlBean bean) {
                // Only the attribute key and URL of the tapped bean are used.
                onThirdControlClick(bean.getAttributeKey(), bean.getUrl());
            }
        });

        scrollHelper.attachToRecyclerView(mThirdControlRecyclerView);
        //设置页面滚动监听
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                // Ignores repeated reports of the same page, so the indicator is redrawn only on a
                // real change.
                if (indicatorIndex != index) {
                    indicatorIndex = index;
                    mThirdControlIndicator.updateIndicators(indicatorIndex);
                }

            }
        });
        //第一次需创建指示器
        mThirdControlRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (list.size() > 4) {
                    mThirdControlIndicator.createIndicators(scrollHelper.getPageCount(), 0);
                }
            }
        });
    }

    /**
     * Starts empty so the posted runnable can read its size before any update; update replaces the
     * reference.
     */
    public List<ThirdControlBean> list = new ArrayList<>();

    @Override
    public void update(ThirdControlHolder data) {
        super.update(data);
        // The size checks here and in the posted runnable read this field.
        list = data.getControls();
       // The indicator is made visible only when there are more than four entries.
       if (list.size()>4)
        mThirdControlIndicator.setVisibility(View.VISIBLE);
        availableControlAdapter.setData(list);
    }

    public void onThirdControlClick(String attribute, final String url) {
        // Without a network, a tip is shown and nothing else runs, including the URL fallback.
        if (NetworkChecker.isNetworkUnavailable()) {
            NetworkChecker.showNoNetworkTip(mContext);
            return;
        }

        // An empty or null URL stops every branch, because each fallback opens this URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Attribute keys are matched exactly and case-sensitively; an empty key drops to the final
        // else.
        if (!TextUtils.isEmpty(attribute)&&attribute.equals("ECHO_SUPPORT")) {
            ITuyaAmazonLogin amazonLogin = SocialLoginPlugins.getAmazonLogin();
            // With no login plugin available, the URL is opened directly.
            if (amazonLogin != null) {
                // The loading overlay is shown before the asynchronous login and dismissed first
                // thing in its callback.
                ProgressUtils.showFullPageLoadingNoText(mContext);
                amazonLogin.login((Activity) mContext, new ITuyaAlexaSupport() {
                    @Override
                    public void onResult(boolean b) {
                        ProgressUtils.dismissFullPageLoadingIfAllowed();
                        // On success, a stat event is recorded if the stat service is registered,
                        // then the skill is linked with the URL and device id; on failure, the URL
                        // is opened directly.
                        if (b) {
                            StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
                            if (statService != null) {
                                statService.trackEvent("9fe7e732bfbcbf55280542915b6229da");
                            }
                            amazonLogin.linkSkill((Activity) mContext, url, mDevId, "");
                        } else {
                            dumpThirdService(url, mDevId);
                        }
                    }
                });
            } else {
                dumpThirdService(url, mDevId);
            }
        } else if (!TextUtils.isEmpty(attribute)&&attribute.equals("GOOGLE_HOME_SUPPORT")) {
            ProgressUtils.showFullPageLoadingNoText(mContext);
            ((GoogleFlipService) ServiceLocator.getInstance().getService(GoogleFlipService.class.getName())).checkDpLink(new ITuyaGoogleFlipDpLink() {
                @Override
                public void onResult(GoogleDpLinkBean linkBean) {
                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                    // A null result falls back to opening the URL.
                    if (linkBean != null) {
                        // Supported and bound goes to the bind_google route with dp_link,
                        // other_link, devId and skill; supported but unbound goes to unbind_google
                        // without skill; unsupported opens the URL.
                        if (linkBean.isSupportDeepLink()) {
                            if (linkBean.isBind()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("dp_link", linkBean.getLinkUrl());
                                // other_link carries the tapped entry's URL next to the deep link.
                                bundle.putString("other_link", url);
                                bundle.putString("devId", mDevId);
                                bundle.putString("skill", linkBean.getSkillName());
                                UrlRouter.openUrl(mContext, "syteNo://bind_google", bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("dp_link", linkBean.getLinkUrl());
                                bundle.putString("other_link", url);
                                bundle.putString("devId", mDevId);
                                UrlRouter.openUrl(mContext, "syteNo://unbind_google", bundle);
                            }
                        } else {
                            dumpThirdService(url, mDevId);
                        }
                    } else {
                        dumpThirdService(url, mDevId);
                    }
                }

                // An error takes the same fallback as an unsupported deep link.
                @Override
                public void onError() {
                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                    dumpThirdService(url, mDevId);
                }
            });
        }else {
            // Every other attribute, including a null or empty one, opens the URL directly.
            dumpThirdService(url, mDevId);
        }
    }

    private void dumpThirdService(String url, String mDevId) {
        UrlRouter.openUrl(mContext, Uri.parse(url).buildUpon().appendQueryParameter("deviceid", mDevId).toString());
    }

}
