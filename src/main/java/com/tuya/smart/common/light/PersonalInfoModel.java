/*
 * Backs the personal center account page: it loads user info and the timezone list on
 * construction, changes the nickname and logs out through the home SDK's user instance, and builds
 * the page's menu items. Outcomes go to the BaseModel result methods with numeric codes: 1 and 2
 * for rename failure and success, 3 and 4 for logout failure and success, 6 after the user info
 * refresh and 7 once timezones are loaded. buildMenuList assembles four groups in a fixed order.
 * The timezone entry reads the timezones list, so it can show a real zone only after the code 7
 * result.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.IPersonalInfoModel;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoModel extends BaseModel implements IPersonalInfoModel {

    /**
     * Stays empty if the timezone request fails, and then the time zone item shows the not-set
     * text.
     */
    public List<TimezoneeBean> timezones = new ArrayList<>();
    public MessageBusiness sessionHelper = new MessageBusiness();
    public TimezoneBusiness timezoneLoader = new TimezoneBusiness();

    /**
     * Both requests start at construction, and a failure of either is ignored without any result
     * call.
     */
    public PersonalInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
        refreshUserInfo();
        timezoneLoader.requestTimezoneList(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<TimezoneeBean> result, String apiName) {
                // Replaces the list with the server result; a menu rebuilt after code 7 picks up
                // the zone name.
                timezones = result;
                resultSuccess(7, null);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TimezoneeBean> result, String apiName) {
            }
        });
    }

    public void logout() {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }

            @Override
            public void onSuccess() {
                // Success passes true; a failure passes the SDK's code and message with code 3.
                resultSuccess(4, true);
            }
        });
    }

    public void refreshUserInfo() {
        TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(6, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public List<MenuBean> loadMenuConfig() {
        // When the Tangram service is registered, its personalcenter config is set to use the
        // local JSON; without the service, the asset menus are still read.
        TangramApiService service = (TangramApiService) ServiceLocator3.getServiceRegistry().getService(TangramApiService.class.getName());
        if (service != null) {
            service.path("personalcenter:config").valueBoolean("use_local_json", true);
        }
        PersonalMenuParser2.readMenusFromAssets("configList.json", "account");
        // The returned list comes from buildMenuList, not from the asset read above.
        return buildMenuList();
    }

    public final boolean isLoggedIn() {
        // Reports not signed in when the login service is not registered.
        LoginUserService lus = (LoginUserService) ServiceLocator3.getServiceRegistry().getService(LoginUserService.class.getName());
        if (lus != null) {
            return lus.isSignedIn();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // sessionHelper and timezoneLoader are released here.
        sessionHelper.onDestroy();
        timezoneLoader.onDestroy();
    }

    public void changeNickName(final String newNickName) {
        TuyaHomeSdk.getUserInstance().reRickName(newNickName, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                // The new name is passed with code 2, so callers can show it without reading the
                // user again.
                resultSuccess(2, newNickName);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }

    /**
     * The groups come in the order account, security, preferences, logout; the logout group is
     * empty for a signed-out user.
     */
    public final List<MenuBean> buildMenuList() {
        List<List<IMenuBean>> groups = new ArrayList<>();
        groups.add(buildAccountItems());
        groups.add(buildSecurityItems());
        groups.add(buildPreferenceItems());
        groups.add(buildLogoutItems());
        return MenuUtils.toMenuBeans(groups, null);
    }

    public final ArrayList<IMenuBean> buildAccountItems() {
        ArrayList<IMenuBean> items = new ArrayList<>();
        // A spacer entry with title size 16 heads the first group.
        IMenuBean spacer = new IMenuBean();
        spacer.setTag("empty");
        spacer.setTitleSize(16);
        items.add(spacer);
        IMenuBean avatarItem = new IMenuBean();
        avatarItem.setClick("avatar");
        avatarItem.setTag("avatar");
        avatarItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_user_info));
        items.add(avatarItem);
        String nickname = getNickName();
        // An empty name, including the empty string given when there is no user, shows the
        // set-nickname prompt instead.
        if (TextUtils.isEmpty(nickname)) {
            nickname = mContext.getString(R.string.click_set_neekname);
        }
        IMenuBean nickItem = new IMenuBean(R.string.ty_add_share_nickname, nickname, "", "nick");
        nickItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_nickname));
        items.add(nickItem);
        return items;
    }

    public final ArrayList<IMenuBean> buildSecurityItems() {
        ArrayList<IMenuBean> items = new ArrayList<>();
        // The security entry takes an already resolved string as its title rather than a resource
        // id.
        IMenuBean securityItem = new IMenuBean(ServiceLocator3.getApplication().getString(R.string.account_security),
            "", "1", "account_and_safety");
        securityItem.setTag("security");
        securityItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        items.add(securityItem);
        return items;
    }

    public final ArrayList<IMenuBean> buildPreferenceItems() {
        ArrayList<IMenuBean> items = new ArrayList<>();
        // Without a user the id is empty, and the lookup below finds no zone.
        String timezoneId = TuyaHomeSdk.getUserInstance().getUser() != null
            ? TuyaHomeSdk.getUserInstance().getUser().getTimezoneId()
            : "";
        IMenuBean tempItem = new IMenuBean(R.string.temperature_unit, TempUnitUtils.getTempUnit(), "", "unit");
        tempItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_temp));
        items.add(tempItem);
        String display = "";
        // The first timezone whose id equals the user's wins. For example, a user id matching the
        // third bean shows that bean's display text.
        for (TimezoneeBean timezone : timezones) {
            if (timezone.getTimezoneId().equals(timezoneId)) {
                display = timezone.getDisplay();
                break;
            }
        }
        IMenuBean timeItem;
        // An unmatched id, an empty list or an empty display string all show the not-set text.
        if (TextUtils.isEmpty(display)) {
            timeItem = new IMenuBean(R.string.ty_personalcenter_time_zone,
                TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set), "", "timeZone");
            timeItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_timezone));
        } else {
            timeItem = new IMenuBean(R.string.ty_personalcenter_time_zone, display, "", "timeZone");
            timeItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_timezone));
        }
        items.add(timeItem);
        return items;
    }

    public String getNickName() {
        // Returns an empty string when no user is loaded.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null ? "" : user.getNickName();
    }

    public ArrayList<IMenuBean> buildLogoutItems() {
        ArrayList<IMenuBean> items = new ArrayList<>();
        // The entry is added only for a signed-in user; otherwise this group is empty.
        if (isLoggedIn()) {
            IMenuBean logoutItem = new IMenuBean();
            logoutItem.setClick("1");
            logoutItem.setTag("logout");
            logoutItem.setTitle(ServiceLocator3.getApplication().getString(R.string.logout));
            logoutItem.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.logout));
            items.add(logoutItem);
        }
        return items;
    }
}
