/*
 * Drives a three-level device category picker and then starts device setup for the chosen
 * category. Public methods send requests to the model, which was built with this presenter's
 * handler, so results come back as messages to handleMessage. handleMessage then fills the
 * level-one lists, builds the level-two grid, or starts the setup flow. A loading dialog is shown
 * before each request and dismissed when its result or an error arrives. The static helpers share
 * one setup decision: show a sale notice, route sub-devices through a gateway chooser or dialog,
 * or open the activator guide directly.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.constant.ConfigModeEnum;
import com.tuya.smart.activator.device.list.contract.model.NDeviceTypeModel;
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel;
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.kit.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.activator.ui.kit.bean.GrideData;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceTypePresenter extends BasePresenter {
    public Context context;
    public IDeviceTypeView view;
    public INDeviceTypeModel model;

    /**
     * These three lists run in parallel: index i of each describes the same level-one category.
     * showLevel1Categories fills them together and selectLevel1 reads them by index.
     */
    public List<String> level1Names = new ArrayList<>();
    public List<String> level1Codes = new ArrayList<>();
    public List<Integer> level1Types = new ArrayList<>();

    /**
     * Index of the level-one category whose level-two list was last requested. It starts at 0 and
     * reloadCategories resets it to 0.
     */
    public int selectedLevel1Index;

    public DeviceTypePresenter(Context context, IDeviceTypeView view, boolean isBleOrEasy) {
        super(context);
        this.context = context;
        this.view = view;
        // The model gets the presenter's handler, so its async results reach handleMessage. The
        // isBleOrEasy flag becomes the model's lead-enabled setting.
        this.model = new NDeviceTypeModel(context, mHandler);
        this.model.setLeadEnabled(isBleOrEasy);
    }

    /**
     * Returns true at the first device in the current home that reports config subpieces. Returns
     * false if none does, or if the list is empty. startConfigFlow's SUB433 branch uses this.
     */
    public static boolean hasSubDevices() {
        long gwid = DeviceActiveManager.getInstance().getHomeId();
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(gwid)) {
            if (device.hasConfigSubpieces()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as hasSubDevices but checks for Zigbee config; startConfigFlow's ZIGSUB branch
     * uses it.
     */
    public static boolean hasZigbeeDevices() {
        long gwid = DeviceActiveManager.getInstance().getHomeId();
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(gwid)) {
            if (device.hasConfigZigbee()) {
                return true;
            }
        }

        return false;
    }

    public void selectCategoryLevel3(CategoryLevelThirdBean categoryLevelThirdBean, int categoryType, String leadCategoryId)  {
        if (categoryLevelThirdBean == null) {
            return;
        }

        CategoryLevelThirdBean matchedCategory = model.getThirdCategory(categoryType, leadCategoryId);
        CategoryLevelThirdBean customCategory = model.getCustomCategory();
        CategoryLevelThirdBean leadCategory = model.getRecommendCategory();

        // The fast path needs all three cached categories. It copies display, lead flag and link
        // modes from the matched entry into the caller's bean and starts setup at once. If any of
        // the three is null, the code falls through to a model update, whose result returns as
        // message 1061111.
        if (matchedCategory != null && customCategory != null && leadCategory != null) {
            categoryLevelThirdBean.setDisplay(matchedCategory.getDisplay());
            categoryLevelThirdBean.setEnableLead(matchedCategory.isEnableLead());
            categoryLevelThirdBean.setLinkModes(matchedCategory.getLinkModes());

            startConfigFlow(context, categoryLevelThirdBean, customCategory, leadCategory, null, false);
            return;
        }

        ProgressDialogHelper.showMessageRes(context, R.string.loading);
        model.updateCategory(categoryLevelThirdBean, categoryType, leadCategoryId);
    }

    /**
     * Mutates the caller's list: only the first entry with code "zm" is removed, because of the
     * break. For example, [zm, a, b] leaves [a, b], and only a and b reach the view.
     */
    public final void showLevel1Categories(List<CategoryLevelOneBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        Iterator<CategoryLevelOneBean> iterator = data.listIterator();

        while (iterator.hasNext()) {
            CategoryLevelOneBean next = iterator.next();
            String level1Code = next.getLevel1Code();
            if ("zm".equals(level1Code)) {
                iterator.remove();
                break;
            }
        }

        // Cleared before refilling so repeated loads do not append duplicates and the three lists
        // stay aligned.
        level1Names.clear();
        level1Codes.clear();
        level1Types.clear();

        for (CategoryLevelOneBean categoryLevelOneBean : data) {
            level1Names.add(categoryLevelOneBean.getName());
            level1Codes.add(categoryLevelOneBean.getLevel1Code());
            level1Types.add(categoryLevelOneBean.getType());
        }

        view.showCategoryLevel1(level1Names);
    }

    public void loadLevel1Categories() {
        ProgressDialogHelper.showMessageRes(context, R.string.loading);
        // Requests level-two categories for code "zm" with type 0. The reply arrives as message
        // 1041111 and is shown by showLevel2Categories.
        model.loadLevelTwoCategories("zm", 0);
    }

    public void reloadCategories() {
        ProgressDialogHelper.showMessageRes(context, R.string.loading);
        model.loadLevelOneCategories();
        // The reply (1021111) automatically shows level two for the first entry, so the selection
        // is reset to match it.
        selectedLevel1Index = 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;

        switch (msg.what) {
            // request failed
            case 1011111: {
                // On failure, the view gets the error code and text, and any loading dialog is
                // closed.
                this.view.getErrMsg(result.getErrorCode(), result.getError());

                if (ProgressDialogHelper.isShowing()) {
                    ProgressDialogHelper.dismiss();
                }

                break;
            }

            // level one categories loaded
            case 1021111: {
                List<CategoryLevelOneBean> data;
                data = (List<CategoryLevelOneBean>) result.obj;
                showLevel1Categories(data);

                // data is the same list showLevel1Categories just stripped of "zm", so get(0) is
                // the first category shown. Its level-two list is taken straight from the model's
                // return value, which matches selectedLevel1Index 0.
                if (data.size() > 0) {
                    CategoryLevelOneBean level1 = data.get(0);
                    List<CategoryLevelTwoBean> level2 = model.getLevelTwoCategories(level1.getLevel1Code(), level1.getType());
                    showLevel2Categories(level2);
                }

                break;
            }

            // level two categories loaded
            case 1041111: {
                List<CategoryLevelTwoBean> data = (List<CategoryLevelTwoBean>) result.obj;
                showLevel2Categories(data);
                break;
            }

            // level three category updated
            case 1061111: {
                CategoryLevelThirdBean categoryLevelThirdBean = (CategoryLevelThirdBean) result.obj;
                // The model's selected and lead categories become the custom and recommended
                // categories; there is no pid and the activity is not finished.
                startConfigFlow(context, categoryLevelThirdBean, model.getSelectedCategory(), model.getLeadCategory(), null, false);
                break;
            }

            // guide info loaded
            case 1081111: {
                TyGuideInfoBean guideInfoBean = (TyGuideInfoBean) result.obj;
                this.view.showGuideSecond(guideInfoBean);
                break;
            }

            default:
                return super.handleMessage(msg);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the shared ActivatorState category so a stale selection does not outlive this
        // screen, then drops the model cache.
        super.onDestroy();
        ActivatorState.instance.setCategoryBean((CategoryLevelThirdBean) null);
        model.clearCache();
    }

    public final void showLevel2Categories(List<CategoryLevelTwoBean> data) {
        List<GrideData> gridData = buildGrideData(data);
        view.showCategoryLevel2(gridData);

        // This ends the loading dialog opened by loadLevel1Categories, reloadCategories or
        // selectLevel1.
        if (ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss();
        }
    }

    /**
     * Flattens level two into grid rows. Each entry gets a header row (span 3, view type 0),
     * unless its tag code is "undefined", followed by one item row (span 1, view type 1) per
     * level-three bean. An entry with a null level-three list is skipped entirely, header
     * included. For example, tag "x" with two items gives three rows; tag "undefined" with two
     * items gives two. Null or empty input returns an empty list.
     */
    public final List<GrideData> buildGrideData(List<CategoryLevelTwoBean> data) {
        List<GrideData> result = new ArrayList<>();
        if (data == null) {
            return result;
        }

        if (data.isEmpty()) {
            return result;
        }

        for (CategoryLevelTwoBean categoryLevelTwoBean : data) {
            List<CategoryLevelThirdBean> level3Items = categoryLevelTwoBean.getLevel3Items();
            if (level3Items == null) {
                continue;
            }

            if (!TextUtils.equals(categoryLevelTwoBean.getTagCode(), "undefined")) {
                GrideData headerGrideData = new GrideData();
                headerGrideData.setTitle(categoryLevelTwoBean.getName());
                headerGrideData.setSpanCount(3);
                headerGrideData.setViewType(0);
                result.add(headerGrideData);
            }

            for (CategoryLevelThirdBean item : level3Items) {
                GrideData itemGrideData = new GrideData();
                itemGrideData.setSpanCount(1);
                itemGrideData.setViewType(1);
                itemGrideData.setCategoryLevelThirdBean(item);
                result.add(itemGrideData);
            }
        }

        return result;
    }

    public void selectLevel1(int index) {
        // Picking the current index again does nothing. Since the index starts at 0, tapping the
        // first category after startup does not reload it.
        if (index == selectedLevel1Index) {
            return;
        }

        selectedLevel1Index = index;

        ProgressDialogHelper.showMessageRes(context, R.string.loading);

        // index must be within the level-one lists; the reply arrives as 1041111.
        model.loadLevelTwoCategories(level1Codes.get(index), level1Types.get(index));
    }

    public void loadGuideInfo() {
        // Guide info is requested only while the stored flag "config_guide_step" reads false. The
        // reply, 1081111, is passed to the view.
        boolean isExpire = MmkvStorage.getBoolean2("config_guide_step");
        if (isExpire) {
            return;
        }
        model.loadGuideInfo();
    }

    public static void openConfigActivity(Context context, CategoryLevelThirdBean categoryLevelThirdBean, boolean needRefresh) {
        if (categoryLevelThirdBean == null) {
            return;
        }
        ActivatorUiBody.INSTANCE.openActivatorGuide(context, categoryLevelThirdBean, null, false, -1);
        // When needRefresh is true, context must be an Activity because it is cast in order to
        // finish it.
        if (needRefresh) {
            ((Activity) context).finish();
        }
    }



    @SuppressLint("JavaChineseString")
    public static void showNoGatewayDialog(final Context context, final CategoryLevelThirdBean categoryLevelThirdBean, final boolean needRefresh) {
        // Confirm opens the guide for the bean, or does nothing if the bean is null. Cancel
        // finishes the activity only when needRefresh is set. context must be an Activity.
        FamilyDialogUtils.showConfirmCancel(
                (Activity) context,
                context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.ty_config),
                context.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if (categoryLevelThirdBean != null) {
                            openConfigActivity(context, categoryLevelThirdBean, needRefresh);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (needRefresh) {
                            ((Activity) context).finish();
                        }
                    }
                });
    }


    public static void showNoticeDialog(Context context, String sale, long delay) {
        // The dialog has no dim and cannot be closed by an outside touch, so it stays up until the
        // delayed dismiss runs. If sale is empty, the layout's own text remains.
        final Dialog dialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.config_user_notice_layout, null);
        TextView tvUserNoticeContent = toastLayout.findViewById(R.id.tv_user_notice_content);
        if (!TextUtils.isEmpty(sale)) {
            tvUserNoticeContent.setText(sale);
        }
        dialog.setContentView(toastLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a looper
        // thread such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips dismissing a dialog that is already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, delay);
    }


    @SuppressLint("JavaChineseString")
    public static void showGatewayChooser(
            final Context context,
            final CategoryLevelThirdBean bluetoothGateway,
            final CategoryLevelThirdBean wifiGateway, final boolean needRefresh) {
        // With both categories, a two-option chooser appears: position 0 opens bluetoothGateway
        // through startActivatorUi, and position 1 opens wifiGateway through openConfigActivity.
        // With only one category, the simple no-gateway dialog is used; with neither, nothing is
        // shown. startConfigFlow passes customCategory as bluetoothGateway and recommendCategory
        // as wifiGateway.
        if (wifiGateway != null && bluetoothGateway != null) {
            String title = context.getString(R.string.no_activated_gateway);
            String message = context.getString(R.string.no_activated_gateway_content);
            String[] configTypes = new String[] {
                    context.getString(R.string.ty_activator_config_cable_gateway),
                    context.getString(R.string.ty_activator_config_wifi_gateway)
            };
            FamilyDialogUtils.showChooser(context, title, message, configTypes, false, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int position) {
                    if (position == 0) {
                        startActivatorUi(context, bluetoothGateway, needRefresh);
                    } else if (position == 1) {
                        openConfigActivity(context, wifiGateway, needRefresh);
                    }
                }

                @Override
                public void onCancelClick() {
                    if (needRefresh) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else if (wifiGateway != null) {
            showNoGatewayDialog(context, wifiGateway, needRefresh);
        } else if (bluetoothGateway != null) {
            showNoGatewayDialog(context, bluetoothGateway, needRefresh);
        }
    }

    public static void startActivatorUi(Context context, CategoryLevelThirdBean bean, boolean needRefresh) {
        if (bean == null) {
            return;
        }

        ActivatorUiBody.INSTANCE.openActivatorGuide(context, bean, null, false, -1);
        if (needRefresh) {
            ((Activity) context).finish();
        }
    }

    public static void startGatewayChoose(Context context, int type, boolean needRefresh) {
        Intent intent = new Intent(context, DeviceGatewayChooseActivity.class);
        intent.putExtra("extra_device_config_type", type);
        // The chooser activity receives the config type in "extra_device_config_type"; 3 and
        // needRefresh are passed to the navigator.
        ActivityNavigator.navigate((Activity) context, intent, 3, needRefresh);
    }

    public static void startConfigFlow(Context context, CategoryLevelThirdBean bean, CategoryLevelThirdBean customCategory, CategoryLevelThirdBean recommendCategory, String pid, boolean needRefresh) {
        // Dismissing first ensures every exit below, including early returns, ends any loading
        // dialog.
        if (ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss();
        }
        if (null == bean) {
            return;
        }

        // A category with sale text shows only a one-second notice, and setup does not start.
        if (!TextUtils.isEmpty(bean.getSale())) {
            showNoticeDialog(context, bean.getSale(), 1000);
            return;
        }

        List<Integer> modeTypes = bean.getLinkModeTypes();

        if (modeTypes == null || modeTypes.isEmpty()) {
            return;
        }

        // The bean is stored before the mode is validated, so it stays set even when the mode
        // lookup below fails.
        ActivatorState.instance.setCategoryBean(bean);

        // Only the first link mode decides the route. For example, [ZIGSUB type, other] takes the
        // Zigbee branch.
        int type = modeTypes.get(0);

        ConfigModeEnum modeEnum = ConfigModeEnum.getFromType(type);

        if (modeEnum == null) {
            return;
        }

        if (type == ConfigModeEnum.ZIGSUB.getType()) {
            // With a pid, the guide opens carrying it, and the activity is not finished whatever
            // needRefresh says.
            if (!TextUtils.isEmpty(pid)) {
                ActivatorUiBody.INSTANCE.openActivatorGuide(context, bean, pid, false, -1);
                return;
            }

            // If the home already has a Zigbee-capable device, the user picks that gateway;
            // otherwise the two-option chooser appears.
            if (hasZigbeeDevices()) {
                startGatewayChoose(context, ConfigModeEnum.ZIGSUB.getType(), needRefresh);
                return;
            }

            showGatewayChooser(context, customCategory, recommendCategory, needRefresh);
            return;
        }

        if (type == ConfigModeEnum.SUB433.getType()) {
            if (!TextUtils.isEmpty(pid)) {
                ActivatorUiBody.INSTANCE.openActivatorGuide(context, bean, pid, false, -1);
                return;
            }

            if (hasSubDevices()) {
                startGatewayChoose(context, ConfigModeEnum.SUB433.getType(), needRefresh);
                return;
            }

            // Only recommendCategory is used here. If it is null, the dialog still shows, but
            // confirming does nothing.
            showNoGatewayDialog(context, recommendCategory, needRefresh);
            return;
        }

        // Any other mode opens the guide directly without a pid.
        ActivatorUiBody.INSTANCE.openActivatorGuide(context, bean, null, false, -1);
        if (needRefresh) {
            ((Activity) context).finish();
        }
    }
}
