/*
 * Dialog that shows themed artwork and, when the set button is tapped, fetches third-party
 * integration entries and opens the URL of the matching one. Each constructor creates a business
 * helper, and dismiss releases it. onCreate attaches the click listener to both buttons, so
 * onClick only runs once the layout has been inflated. On success the stored context is cast to
 * Activity, so it must be one.
 */
package com.tuya.social.amazon.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.AmazonBusiness;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.common.light.TuyaSdkConfig;
import com.tuya.smart.common.light.WebRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.social.amazon.bean.ThirdIntegrationBean;
import com.tuya.test.service.amazon_login.R;

import java.util.ArrayList;
import java.util.Locale;

public class AlexaGuideDialog extends Dialog implements View.OnClickListener {

    /**
     * Stored so it can be cast to Activity when a page is opened; a context that is not an
     * Activity makes that cast throw.
     */
    public Context context;

    public ImageView ivClose;
    public LoadingButton btnSet;
    /**
     * Every constructor creates this, and each dismiss calls onDestroy on it.
     */
    public AmazonBusiness business;

    public AlexaGuideDialog(Context context) {
        super(context);
        this.context = context;
        business = new AmazonBusiness();
    }


    public AlexaGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        business = new AmazonBusiness();
    }

    public AlexaGuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        business = new AmazonBusiness();
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // onDestroy runs on every dismiss, including dismisses started by the request callbacks.
        if (business != null) {
            business.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracking agent before any handling.
        ViewTrackerAgent.onClick(v);

        int vId = v.getId();
        if (vId == R.id.btn_set) {
            // This call does not close the dialog; only the callbacks below dismiss it.
            business.getThirdPartyInfo(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> o, String s) {
                    String message = "onFailure :" + businessResponse.getErrorCode();
                    // Any failure closes the dialog without opening a page.
                    dismiss();
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> data, String sessionId) {
                    // Only entries with the checked attribute key open a page, and each match also
                    // dismisses. If no entry matches, the dialog stays open.
                    for (ThirdIntegrationBean bean : data) {

                        if ("ECHO_SUPPORT".equals(bean.getAttributeKey())) {
                            Uri.Builder builder = Uri.parse(bean.getUrl()).buildUpon();
                            // Entries flagged for processing get client id, language and home id
                            // appended as query parameters; all other entries open their URL
                            // unchanged.
                            if (bean.isIsNeedDeal()) {
                                // This stays 0 when no family service is registered, so the URL
                                // then carries homeId=0.
                                long homeId = 0;
                                AbsFamilyService service = (AbsFamilyService) ServiceLocator
                                        .getInstance().getService(AbsFamilyService.class.getName());
                                if (service != null) {
                                    homeId = service.getCurrentHomeId();
                                }

                                builder.appendQueryParameter("clientId", TuyaSdkConfig.appId)
                                        .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                                        .appendQueryParameter("homeId", String.valueOf(homeId));
                            }

                            String url = builder
                                    .build()
                                    .toString();
                            // The entry's remark is passed along with the built URL.
                            WebRouter.getInstance().openUrl((Activity) context, url, bean.getRemark());

                            dismiss();
                        }
                    }
                }
            });
        } else if (vId == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_alexa_guide);


        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        btnSet = findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);

        ImageView imageView = findViewById(R.id.imageView);

        // Chooses dark or light artwork depending on whether the theme color b4 counts as dark.
        boolean isDarkColor = ThemeColorTokens.instance.
                isDarkColor(getContext().getResources().getColor(R.color.ty_theme_color_b4));

        if (isDarkColor) {
            imageView.setImageResource(R.drawable.social_alexa_icon_dark);
            ivClose.setImageResource(R.drawable.social_alexa_guide_close_dark);
        } else {
            imageView.setImageResource(R.drawable.social_alexa_icon);
            ivClose.setImageResource(R.drawable.social_alexa_guide_close);
        }

    }
}
