/*
 * Drives an add-member screen. The constructor reads the home id, family name and "rn" flag from
 * the launching intent, builds a model that reports through the shared handler, fills the default
 * country and asks for the home's member list to learn the current user's role. User input arrives
 * through the setters and through onActivityResult, which handles the country picker and a picked
 * contact's phone numbers. Model results come back as messages to handleMessage, which updates the
 * view and posts events. saveMember does nothing until the account is non-empty and that role has
 * been found.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.model.IAddMemberModel;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.familymember.view.IAddMemberView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class AddMemberPresenter extends FamilyMemberBasePresenter {

    public IAddMemberView view;
    public Context context;

    public String memberName = "";
    public String account = "";
    public String countryName;
    public String countryCode;
    /**
     * Stays null until the member-list callback finds the current user's entry, and saveMember
     * skips its work while it is null.
     */
    public Integer role;
    public MemberBean addedMember;
    /**
     * Starts at 1 and is replaced only by setRoleType; saveMember passes it on as the role type.
     */
    public int roleType = 1;
    public long homeId = 0;
    public String familyName = "";
    public boolean rnEnabled;

    public IAddMemberModel model;

    public AddMemberPresenter(Context context, IAddMemberView view, Intent intent) {
        super(context, view);
        String[] resNames = {"family_arrow", "family_add_themed"};
        this.context = context;
        this.view = view;

        // Falls back to 0 when the intent carries no "homeId" extra, and later reads go through
        // getHomeId.
        homeId = intent.getLongExtra("homeId", 0);
        familyName = intent.getStringExtra("familyName");
        rnEnabled = intent.getBooleanExtra("rn", false);

        // The model gets the base presenter's mHandler, so its results return as messages handled
        // in handleMessage.
        model = new FamilyMemberAddModel(context, mHandler);
        initCountry();
        // The query is asynchronous, so role can still be null right after construction.
        queryFamilyMembers();
    }


    public final void queryFamilyMembers() {
        TuyaLightSdk.getMemberInstance().queryMemberList(getHomeId(), new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.MemberBean> tuyaMemberBeans) {
                User user = TuyaLightSdk.getUserInstance().getUser();
                String myUid = (user != null) ? user.getUid() : null;
                // Compares each member's uid with the signed-in user's; if several entries match,
                // the last one sets role.
                for (com.tuya.smart.home.sdk.bean.MemberBean memberBean : tuyaMemberBeans) {
                    if (TextUtils.equals(myUid, memberBean.getUid())) {
                        role = memberBean.getRole();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                String msg = "query family member list error " + errorCode + " " + error;
            }
        });
    }


    @Override
    public IRightSettingModel getRightSettingModel() {
        return model;
    }

    public String getAccount() {
        return account;
    }

    public MemberBean getAddedMember() {
        return addedMember;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 4 carries a Result whose obj is the new MemberBean, 3 carries an error text and
        // code, and 5 carries the family name as a String.
        switch (msg.what) {
            case 4:
                Result result = (Result) msg.obj;
                addedMember = (MemberBean) result.obj;
                // Fetches the family business service from the locator by class name and tells it
                // which member joined which home.
                AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) ServiceLocator.getInstance()
                        .getService(AbsFamilyBusinessService.class.getName());

                absFamilyBusinessService.sendAddMemberEvent(addedMember.getHomeId(), addedMember.getMemberId());

                view.addMemberSuc(addedMember);


                if (addedMember != null) {
                    // Publishes the member's home id on the SDK event bus, then records the
                    // addition with the member's name, role, id, avatar and account.
                    TuyaSdk.getEventBus().post(new HomeIdEvent(addedMember.getHomeId()));
                    MemberTracker.postAddMember(addedMember.getHomeId(), addedMember.getMemberName(), addedMember.getRole(), addedMember.getMemberId(), addedMember.getHeadUrl(), addedMember.getAccount());
                }
                break;
            case 3:
                Result errorResult = (Result) msg.obj;
                view.addMemberFail(errorResult.error, errorResult.errorCode);
                break;
            case 5:
                Result getFamilyNameResult = (Result) msg.obj;
                String familyName = (String) getFamilyNameResult.obj;
                view.onGetFamilyName(familyName);
                break;
        }
        // Every message, handled here or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void pickCountry() {
        // Opens the country list with request code 1, which onActivityResult reads back; context
        // must be an Activity for the cast.
        StatReporter3.report("login_country");
        Intent countryIntent = new Intent(context, CountryListActivity.class);
        ((Activity) context).startActivityForResult(countryIntent, 1);
    }

    public final void initCountry() {
        // The final true marks this as the initial fill, while a user pick in onActivityResult
        // passes false.
        CountryData countryData = CountryUtils.getCountryData(context);
        countryName = countryData.getCountryName();
        countryCode = countryData.getCountryCode();
        view.setCountry(countryName, countryCode, true);
    }

    public MemberBean buildMemberBean() {
        MemberBean memberBean = new MemberBean();
        // Uses "86" when no country code has been set.
        String countryCode = !TextUtils.isEmpty(this.countryCode) ? this.countryCode : "86";
        memberBean.setMemberName(memberName);
        memberBean.setHomeId(getHomeId());
        memberBean.setCountryCode(countryCode);
        memberBean.setAccount(account);
        // Role is fixed at 1 here whatever roleType holds.
        memberBean.setRole(1);
        memberBean.setHeadUrl("");
        return memberBean;
    }

    /**
     * Only the role type is kept; the room id and room auth lists are not stored.
     */
    public void setRoleType(int roleType, List<String> roomId, List<RoomAuthBean> room) {
        this.roleType = roleType;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setAccount(String account) {
        this.account = account;

        // The role picker is shown at full opacity once an account is entered and dimmed to 0.4
        // while it is empty.
        if (!TextUtils.isEmpty(account)) {
            if (view != null) {
                view.onPickRoleViewAlpha(1f);
            }
        } else {
            if (view != null) {
                view.onPickRoleViewAlpha(0.4f);
            }
        }

    }

    public long getHomeId() {
        return homeId;
    }

    /**
     * Passes the id to the model only; getHomeId keeps returning the id read from the intent.
     */
    public void setHomeId(long homeId) {
        model.setHomeId(homeId);
    }

    public String getFamilyName() {
        return familyName;
    }

    public boolean isRnEnabled() {
        return rnEnabled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2005 && Activity.RESULT_OK == resultCode) {
            List<String> room = data.getStringArrayListExtra("extra_args_scene_auth_ids");
        }
        if (requestCode == 2004 && Activity.RESULT_OK == resultCode) {
            List<RoomAuthBean> roomBeanList = data.getParcelableArrayListExtra("extra_args_auth_rooms");
        }
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The country list returns "COUNTRY_NAME" and "PHONE_CODE"; false tells the
                    // view this came from a user pick.
                    countryName = data.getStringExtra("COUNTRY_NAME");
                    countryCode = data.getStringExtra("PHONE_CODE");
                    view.setCountry(countryName, countryCode, false);
                }
                break;

            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    // A picked contact URI is resolved in two queries: the first reads the
                    // contact's _ID, and the second lists that contact's phone rows.
                    Uri contactData = data.getData();
                    if (null == contactData) {
                        break;
                    }

                    ContentResolver cr = context.getContentResolver();
                    Cursor cursor = cr.query(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
                    cursor.close();
                    String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                    cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, where, new String[]{contactId}, null);
                    while (cursor.moveToNext()) {
                        // 取出电话号码
                        String phoneNum = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Each non-empty number is sent to the view in turn, so with several
                        // numbers the view receives the last one last.
                        if (!TextUtils.isEmpty(phoneNum)) {
                            view.updateAccount(phoneNum);
                        }
                    }
                    cursor.close();
                }
                break;
        }
    }

    public void addMember(MemberBean memberBean, List<RoomAuthBean> roomAuthBeans, List<String> sceneIds) {
        // A role of -1 with no account fails locally with a string resource and never reaches the
        // model; any other input goes straight to the model.
        if (memberBean.getRole() == -1 && TextUtils.isEmpty(memberBean.getAccount())) {
            view.addMemberFail(context.getString(R.string.family_custom_member_account_empty), "");
        } else {
            model.addMember(memberBean, roomAuthBeans, sceneIds);
        }
    }

    public int getRoleType() {
        return roleType;
    }

    public void saveMember() {
        // Exits quietly with no account; the last argument is therefore always true by the time
        // addMemberToFamily is called.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (role != null) {
            addMemberToFamily(context, getHomeId(), 0L, role, roleType, !TextUtils.isEmpty(account));
        }
    }
}
