/*
 * Builds two parallel lists of fragments for a multi-switch device: one shows each switch gang's
 * icon and name, the other shows its linkage group. The presenter also reports pager page changes
 * to the view. The constructor registers itself on the ViewPager, collects the device's boolean
 * switch dps into mSchemaBeans sorted by numeric dp id, then asks the server for dp aliases.
 * Fragments are built only when that request answers, on success or failure, so getFragments and
 * getMultiFragments stay empty until then. The switch dp at index i gets icon i of the icon set
 * chosen by the total switch count.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.LinkageBusiness;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.UnderscoreSuffixUtil;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.fragment.PanelMultiFragment;
import com.tuya.smart.control.fragment.PanelMultiSwitchFragment;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DevMultiLinkPresenter extends BasePresenter implements ViewPager.OnPageChangeListener {
    public Context mContext;

    public IMultiDevLinkView mView;

    /**
     * Switch-icon pages, filled by initFragments; index i matches mSchemaBeans and mMultiFragments
     * at the same index.
     */
    public List<Fragment> mFragments = new ArrayList<>();

    /**
     * Linkage-group pages, one per switch dp, in the same order as mFragments.
     */
    public List<Fragment> mMultiFragments = new ArrayList<>();

    /**
     * Boolean switch dps kept by initDataFragments, sorted ascending by numeric id; position i
     * here is page i in both fragment lists.
     */
    public List<SchemaBean> mSchemaBeans = new ArrayList<>();

    public String mDevId;

    public DeviceBean mDeviceBean;

    public LinkageBusiness mLinkBusiness;

    /**
     * Icon sets indexed by switch count minus one: entry 0 holds the single-gang icon, entry 5 the
     * six icons of a six-gang switch.
     */
    public List<int[]> switchIcons = new ArrayList<>();

    public int[] imgsSwitchOne = {
            R.drawable.switch_1_1};

    public int[] imgsSwitchTwo = {
            R.drawable.switch_2_1,
            R.drawable.switch_2_2};

    public int[] imgsSwitchThree = {
            R.drawable.switch_3_1,
            R.drawable.switch_3_2,
            R.drawable.switch_3_3};

    public int[] imgsSwitchFour = {
            R.drawable.switch_4_1,
            R.drawable.switch_4_2,
            R.drawable.switch_4_3,
            R.drawable.switch_4_4};

    public int[] imgsSwitchFive = {
            R.drawable.switch_5_1,
            R.drawable.switch_5_2,
            R.drawable.switch_5_3,
            R.drawable.switch_5_4,
            R.drawable.switch_5_5};

    public int[] imgsSwitchSix = {
            R.drawable.switch_6_1,
            R.drawable.switch_6_2,
            R.drawable.switch_6_3,
            R.drawable.switch_6_4,
            R.drawable.switch_6_5,
            R.drawable.switch_6_6};

    public ViewPager mPanelChooseSwitch;

    /**
     * Order matters: initData must fill mSchemaBeans before requestDeviceDpInfo, whose callbacks
     * rename those dps and turn them into fragments.
     */
    public DevMultiLinkPresenter(Context context, IMultiDevLinkView view, ViewPager viewPager, String id) {
        mContext = context;
        mView = view;
        mDevId = id;
        mPanelChooseSwitch = viewPager;
        mPanelChooseSwitch.addOnPageChangeListener(this);
        mLinkBusiness = new LinkageBusiness();
        initData();
        requestDeviceDpInfo();
    }

    private void initData() {
        // Resets every list so its contents come only from the current device lookup.
        mFragments.clear();
        mMultiFragments.clear();
        mSchemaBeans.clear();

        switchIcons.clear();
        switchIcons.add(imgsSwitchOne);
        switchIcons.add(imgsSwitchTwo);
        switchIcons.add(imgsSwitchThree);
        switchIcons.add(imgsSwitchFour);
        switchIcons.add(imgsSwitchFive);
        switchIcons.add(imgsSwitchSix);

        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // With no cached device bean, mSchemaBeans stays empty, so updateFragmentsAdapter later
        // builds nothing.
        if (mDeviceBean == null) {
            return;
        }
        Map<String, SchemaBean> schemaBeanMap = mDeviceBean.getSchemaMap();
        if (schemaBeanMap != null && schemaBeanMap.size() > 0) {
            initDataFragments(schemaBeanMap);
        }

    }


    private void initDataFragments(Map<String, SchemaBean> schemaBeanMap) {
        // Ordinary devices match dp codes against the switch_ prefix, Blue Mesh devices against
        // sub_switch_.
        String switchChoose = "switch_";
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null && deviceBean.isBlueMesh()) {
            switchChoose = "sub_switch_";
        }

        for (SchemaBean schemaBean : schemaBeanMap.values()) {
            if (schemaBean.getCode()==null) {
                continue;
            }
            String[] split = schemaBean.getCode().split("_");
            if (split == null || split.length == 0) {
                continue;
            }
            // keep only boolean dps whose code matches the switch prefix
            if (!UnderscoreSuffixUtil.isSuffixValid(switchChoose, schemaBean.getCode())) {
                continue;
            }
            // Only bool dps count as switch gangs; a dp of another type with a matching code is
            // dropped.
            if (!"bool".equals(schemaBean.getSchemaType())) {
                continue;
            }
            mSchemaBeans.add(schemaBean);
        }
        if (mSchemaBeans != null && mSchemaBeans.size() > 0) {
            sortList();
        }
    }

    private void initFragments(int count) {
        // count is mSchemaBeans.size(); more than six switches builds nothing because no icon set
        // exists for it. For count 3, imgsSwitchThree is used and each of the three dps gets its
        // own icon in order.
        if (count > switchIcons.size()) {
            return;
        }
        int[] ints = switchIcons.get(count - 1);
        // Custom dp names, keyed by dp id, take priority over the schema name.
        Map<String, String> dpNames = mDeviceBean.getDpName();
        String groupName = "";
        for (int i = 0; i < count; i++) {
            SchemaBean schemaBean = mSchemaBeans.get(i);
            if (dpNames != null) {
                groupName = dpNames.get(schemaBean.getId());
            }
            String name = groupName;
            // A missing or empty custom name falls back to the schema name, which onSuccess may
            // already have replaced with the server alias.
            if (TextUtils.isEmpty(groupName)) {
                name = schemaBean.getName();
            }
            Fragment panelMultiSwitchFragment = PanelMultiSwitchFragment.newInstance(ints[i], name);
            mFragments.add(panelMultiSwitchFragment);

            // The group label is the localized prefix followed by the 1-based position; the second
            // switch, for example, gets suffix 2.
            Fragment panelMultiFragment = PanelMultiFragment.newInstance(mDevId, schemaBean.getId(),
                    name, mContext.getString(R.string.ty_device_bind_multi_control_group) + (i + 1));

            mMultiFragments.add(panelMultiFragment);

        }

    }

    /**
     * Compares dp ids as parsed ints, so id 10 sorts after 2, unlike a string compare. Every id
     * must be numeric, or parseInt throws NumberFormatException.
     */
    public void sortList() {
        Collections.sort(mSchemaBeans, new Comparator<SchemaBean>() {
            @Override
            public int compare(SchemaBean left, SchemaBean right) {
                int id1 = Integer.parseInt(left.getId());
                int id2 = Integer.parseInt(right.getId());
                return id1 - id2;
            }
        });
    }

    public String deviceName() {
        return mDeviceBean.getName();
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    /**
     * Returns the schema name of the dp at index, possibly already replaced by the alias, or an
     * empty string for an out-of-range index. It does not consult the custom dp names that
     * initFragments uses.
     */
    public String getMainDeviceDpName(int index) {
        if (mSchemaBeans == null) {
            return "";
        }
        if (index >= 0 && index < mSchemaBeans.size()) {
            return mSchemaBeans.get(index).getName();
        }
        return "";
    }

    public List<Fragment> getMultiFragments() {
        return mMultiFragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the linkage business and hides the loading overlay, in case the page closes
        // before the alias request returns.
        mLinkBusiness.onDestroy();
        ProgressUtils.dismissFullPageLoadingIfAllowed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the view's selected position in step with the pager.
        mView.currentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Replaces each switch schema's name with the server alias that has the same dp id. Schemas
     * with no match keep their name, and a null list changes nothing.
     */
    private void updateMainDeviceDpName(ArrayList<DeviceDpInfoBean> list) {
        if (mSchemaBeans == null) {
            return;
        }
        if (list == null) {
            return;
        }
        for (int i = 0; i < mSchemaBeans.size(); i++) {
            SchemaBean schemaBean = mSchemaBeans.get(i);
            for (int index = 0; index < list.size(); index++) {
                DeviceDpInfoBean dpInfo = list.get(index);
                if (TextUtils.equals(dpInfo.getDpId(), schemaBean.getId())) {
                    schemaBean.setName(dpInfo.getName());
                    break;
                }
            }
        }
    }

    private void updateFragmentsAdapter() {
        // With no switch dps, nothing is built and the view is not notified. Otherwise the view
        // reloads its adapter and is given the pager's current page, so it learns the position
        // without waiting for a page change.
        if (mSchemaBeans.size() > 0) {
            initFragments(mSchemaBeans.size());
            mView.notifyFragmentAdapter();
            int currentPosition = mPanelChooseSwitch.getCurrentItem();
            mView.currentPosition(currentPosition);
        }
    }


    /**
     * 请求设备dp点对应别名
     */
    public void requestDeviceDpInfo() {
        // The full-page loader stays up until one of the callbacks below dismisses it.
        ProgressUtils.showFullPageLoadingNoText(mContext);
        mLinkBusiness.queryMultiDpI18n(mDevId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> list, String apiName) {
                // On failure the schema names stay unchanged and the fragments are still built, so
                // the panel works without aliases.
                updateFragmentsAdapter();
                ProgressUtils.dismissFullPageLoadingIfAllowed();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> list, String apiName) {
                updateMainDeviceDpName(list);
                updateFragmentsAdapter();
                ProgressUtils.dismissFullPageLoadingIfAllowed();
            }
        });

    }


}
