/*
 * Shows the user's avatar, nickname and contact line in a panel that inflates its layout into
 * itself, and wires the panel's rows to routes or presenter calls. The constructor inflates,
 * registers with the SDK event bus, finds the views in initView and then fills them in initData,
 * which creates the PersonalCenterPresenter that the profile-row and settings click handlers call.
 * The red dot starts from a stored preference and later follows RedDotEvent posts through onEvent
 * until the view is detached and leaves the bus. updateHeadPic can refresh only the avatar later,
 * with the same default-image fallback as initData.
 */
package com.tuya.smart.personal.weiget.popupwindow;

import com.tuya.smart.common.light.ServiceLocator3;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.RedDotEvent;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.common.light.DialogRequest;
import com.tuya.smart.common.light.StatReporter4;
import com.tuya.smart.common.light.AnalysisWrapper;
import com.tuya.smart.common.light.PersonalCenterPresenter;
import com.tuya.smart.common.light.TangramConfig;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalCenterView extends LinearLayout implements PersonCenterControllerContract.View {

    /**
     * Always returns null and builds nothing; the view builds itself in its constructor.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, boolean savedInstanceState) {
        return null;
    }

    /**
     * The passed presenter is ignored; the view uses the PersonalCenterPresenter it creates in
     * initData.
     */
    @Override
    public void setPresenter(PersonCenterControllerContract.Presenter presenter) {
        
    }

    /**
     * The loading, toast and finish callbacks of the contract have empty bodies here.
     */
    public void showLoading() {
        
    }

    public void showLoading(int strId) {
        
    }

    public void hideLoading() {
        
    }

    public void showToast(String msg) {
        
    }

    public void showToast(int strId) {
        
    }

    public void finishActivity() {
        
    }

    
    /**
     * Public view references, filled by initView from the inflated layout.
     */
    public SimpleDraweeView ivUserIcon;
    public ImageView ivScan;

    public TextView tvNickName;
    public TextView tvPhone;
    public ImageView ivRedDot;
    public RelativeLayout relativeLayout;
    public LinearLayout llMessageCenter;
    public LinearLayout llFeedback;
    public LinearLayout llMoreService;
    public LinearLayout llSetting;
    /**
     * Used for string lookups and as the context of every DialogRequest the click handlers open.
     */
    public Context mContext;
    /**
     * Created in initData; the profile-row and settings click handlers call it, so it must exist
     * before the first click, which the constructor ensures.
     */
    public PersonalCenterPresenter personalCenterFragmentPresenter;
    public View view;

    public PersonalCenterView(Context context) {
        this(context, null);
    }
    /**
     * initView must run before initData, because initData writes into tvNickName, tvPhone,
     * ivUserIcon and ivRedDot.
     */
    public PersonalCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // With this as root, the layout's children are attached to this LinearLayout and inflate
        // returns this, so view and this are the same object.
        view = LayoutInflater.from(context).inflate(R.layout.personal_popup,this);
        // Paired with the unregister in onDetachedFromWindow; while registered, the bus delivers
        // RedDotEvent to onEvent.
        TuyaSdk.getEventBus().register(this);
        initView(view);
        initData();
    }

    /**
     * The popup is gone once dismissed or its activity is destroyed, so the view leaves the bus.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TuyaSdk.getEventBus().unregister(this);
    }




    /**
     * The menu list is ignored; the call only re-reads the more-service visibility flag.
     */
    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> settingItemBeans) {
        isShowMoreService();
    }
    private void initView(View view) {
        ivUserIcon= (SimpleDraweeView) view.findViewById(R.id.iv_user_icon);
        ivScan= (ImageView) view.findViewById(R.id.iv_scan);
        ivRedDot=(ImageView)view.findViewById(R.id.iv_dot);
        tvNickName= (TextView) view.findViewById(R.id.tv_nick_name);
        tvPhone= (TextView) view.findViewById(R.id.tv_phone);
        relativeLayout= (RelativeLayout)view.findViewById(R.id.rl_person_info);

        llMessageCenter= (LinearLayout) view.findViewById(R.id.ll_message_center);
        llFeedback= (LinearLayout) view.findViewById(R.id.ll_feedback);
        llMoreService= (LinearLayout) view.findViewById(R.id.ll_more_service);
        llSetting= (LinearLayout) view.findViewById(R.id.ll_setting);

        // The config defaults to true, so the scan icon shows unless the config turns it off.
        boolean isScanSupport = TangramConfig.getBooleanConfig("is_scan_support", true);
        ivScan.setVisibility(isScanSupport ? View.VISIBLE : View.GONE);
        isShowMoreService();
        // Each handler first reports the click to ViewTrackerAgent. Rows that open a route also
        // send an analytics event and pass PanelRouter a DialogRequest naming that route.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                personalCenterFragmentPresenter.openUserInfo();
            }
        });
        llMessageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AnalysisWrapper.getInstance().reportEvent("ty_J2pAq3nG2QQieIy3RjeQ9E43oyF6pMPW");
                PanelRouter.open(new DialogRequest(mContext, "messageCenter"));
            }
        });
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AnalysisWrapper.getInstance().reportEvent("ty_Kvw07uQPnL1I1YB5OM14K0VAjyaj7Go7");
                PanelRouter.open(new DialogRequest(mContext, "helpCenter"));
            }
        });
        llMoreService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AnalysisWrapper.getInstance().reportEvent("ty_85OhjhvQtaDll7u1ccM8sA9EMRvBAbDa");
                PanelRouter.open(new DialogRequest(mContext, "more_service"));
            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                personalCenterFragmentPresenter.openSetting();
            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AnalysisWrapper.getInstance().reportEvent("ty_V0TUS6jKo33mjvlaUg0Bc2dOawaeCTAl");
                // The scan route alone gets an extra, "extra_source_from" set to "4", carried in a
                // Bundle on the request.
                Bundle bundle = new Bundle();
                bundle.putString("extra_source_from", "4");
                DialogRequest request =  new DialogRequest(mContext,"scan");
                request.putExtras(bundle);
                PanelRouter.open(request);
            }
        });
    }
    /**
     * Returns null when there is no user or the head picture is empty, so callers must supply the
     * fallback.
     */
    private String getHeadPicUrl() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
            return user.getHeadPic();
        }
        return null;
    }
    private void initData() {


        personalCenterFragmentPresenter = new PersonalCenterPresenter(mContext, this);
        // The initial red-dot state comes from the stored "personal_tab_has_new" flag, false when
        // it was never written.
        boolean isHasNew = PreferencesUtil.getBoolean("personal_tab_has_new", false);
        refreshRedDot(isHasNew);
        // 设置用户信息
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Without a logged-in user, the text and avatar keep the layout's defaults, but the
        // presenter and red dot are already set.
        if (user == null) {
            return;
        }

        // nickName
        String nickName = user.getNickName();
        // setNickName repeats this empty check, so the fallback holds either way.
        if (TextUtils.isEmpty(nickName)) {
            nickName = mContext.getString(R.string.click_set_neekname);
        }
        this.setNickName(nickName);

        // username/userPhone
        String userPhone = user.getMobile();
        // Contact line fallback chain: the mobile number, else the email, else the bind-phone
        // prompt. For example, no mobile and an email set shows the email.
        if (TextUtils.isEmpty(userPhone)) {
            userPhone =  user.getEmail();
            if (TextUtils.isEmpty(userPhone))
                userPhone = ServiceLocator3.getApplication().getString(R.string.click_bind_phone);
        }
        String phoneCode = user.getPhoneCode();
        // The resource holds a comma-separated list of phone codes. If the user's code is not in
        // the list, which includes a null code, and an email exists, the email replaces the mobile
        // number. For example, with the list "86,1" and code "44", the email is shown. An empty
        // resource skips this check.
        String upPhoneRegisterSupport = mContext.getString(R.string.is_mobile_register_support);
        if (!TextUtils.isEmpty(upPhoneRegisterSupport)) {
            List<String> list = Arrays.asList(upPhoneRegisterSupport.split(","));
            if (!list.contains(phoneCode)) {
                // 表示不支持注册
                if (!TextUtils.isEmpty(user.getEmail())) {
                    userPhone =  user.getEmail();
                }
            }
        }
        this.setUserName(userPhone);

        // userHeaderUrl
        String userHeadergUrl = user.getHeadPic();
        // Without a head picture, the default avatar's resource URI from getDefaultByUserName is
        // used.
        if(TextUtils.isEmpty(userHeadergUrl)) {
            userHeadergUrl = getDefaultByUserName();
        }
        this.setIvUserIcon(userHeadergUrl);
    }


    public void setNickName(String nickName) {
        if(TextUtils.isEmpty(nickName)) {
            nickName = mContext.getString(R.string.click_set_neekname);
        }
        tvNickName.setText(nickName);
    }

    /**
     * Null or empty becomes "", so the phone line is cleared rather than left with the layout
     * text.
     */
    public void setUserName(String userPhone) {
        if(TextUtils.isEmpty(userPhone)) {
            userPhone = "";
        }
        tvPhone.setText(userPhone);
    }
    
    private String getDefaultByUserName() {
        return "res:///" + R.drawable.personal_user_icon_default;
    }

    /**
     * The row is visible only when the stored flag reads true; otherwise it is GONE and takes no
     * space.
     */
    private void isShowMoreService() {
        boolean moreServiceIsVisiable = PreferencesUtil.getBoolean("common_personal_more_service_is_visiable");
        if(moreServiceIsVisiable)
            llMoreService.setVisibility(View.VISIBLE);
        else
            llMoreService.setVisibility(View.GONE);
    }

    /**
     * Each call sends the stat report before loading. Auto-play lets animated avatars play once
     * decoded, and setting a new controller replaces any earlier image request.
     */
    private void setIvUserIcon(String ivUserIconPath) {
        StatReporter4.report("a9de872a3abc1b8b325d93014dc5c3ad");

        Uri uri = Uri.parse(ivUserIconPath);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        ivUserIcon.setController(controller);
    }

    /**
     * Called by the event bus for each RedDotEvent posted while this view is registered.
     */
    public void onEvent(RedDotEvent redDotEvent) {
        refreshRedDot(redDotEvent.isVisible);
    }

    /**
     * true maps to VISIBLE and false to GONE.
     */
    public void refreshRedDot(boolean isVisible) {
        if (isVisible ) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the user afresh rather than reusing initData's copy. It uses the same default-avatar
     * fallback.
     */
    public void updateHeadPic() {
        // userHeaderUrl
        String userHeadergUrl = getHeadPicUrl();
        if(TextUtils.isEmpty(userHeadergUrl)) {
            userHeadergUrl = this.getDefaultByUserName();
        }
        this.setIvUserIcon(userHeadergUrl);
    }
}
