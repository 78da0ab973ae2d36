/*
 * Drives a light group's "more" settings screen. getListDelegates supplies the row renderers, and
 * this presenter is their click listener, so onItemClick sends each row to editing, renaming,
 * dismissing, sharing, positioning, feedback or web pages. Group details come from the cached
 * GroupBean for panelGroupId, and results reach the view as numbered mHandler messages. The
 * constructor creates groupApi and registers a group listener, which onDestroy must unregister and
 * destroy. initData loads the menu items and fetches share info only for shared groups.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.bean.RemoveEnum;
import com.tuya.smart.panel.base.bean.ShareInfoBean;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.wifi.GroupWifiDeviceListActivity;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.ILightDismissibleGroup;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingViewHolder;
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.global.model.ISuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class GroupMorePresenter extends PanelMorePresenter implements OnTextItemClickListener {
    /**
     * Used only for the group-info listener and its teardown; rename and dismiss each create their
     * own group instance from TuyaLightSdk.
     */
    public ITuyaGroup groupApi;
    public GroupMorePresenter(Context context, Intent intent, IPanelMoreView iPanelMoreView) {
        super(context, intent, iPanelMoreView);
        // Reads panelGroupId right after super(...) returns, so the parent constructor must
        // already have set it.
        this.groupApi = TuyaLightSdk.newGroupInstance(panelGroupId);
        // Registering here keeps info updates flowing from construction until onDestroy
        // unregisters the listener.
        registerGroupListener();
    }

    @Override
    @Nullable
    public List<BaseUIDelegate<?, ?>> getListDelegates() {
        // A new list and new delegates are built on each call, one per row kind. The presenter is
        // the click listener for the clickable text, subtitle, header and button rows only.
        List<BaseUIDelegate<?, ?>> delegates = new ArrayList<>();
        ClickableTextDelegate2 clickableTextDelegate = new ClickableTextDelegate2(context);
        clickableTextDelegate.setOnItemClickListener(this);

        delegates.add(clickableTextDelegate);

        SubTitleDelegate subTitleDelegate = new SubTitleDelegate(context);
        subTitleDelegate.setOnItemClickListener(this);
        subTitleDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<SubTitleViewHolder, ValueHolder2>() {
            @Override
            public void onHolderBound(SubTitleViewHolder holder, ValueHolder2 item) {
                // The null checks skip items without a value. Only the row whose value equals the
                // MenuConfig key loses all four compound drawables on its subtitle.
                if (item != null && item.getValue() != null && item.getValue().equals(MenuConfig.Companion.getKey())) {
                    holder.getSubTitle().setCompoundDrawables(null, null, null, null);
                }
            }
        });
        delegates.add(subTitleDelegate);

        HeaderItemDelegate headerItemDelegate = new HeaderItemDelegate(context);
        headerItemDelegate.setItemClickListener(this);
        delegates.add(headerItemDelegate);

        BaseUIDelegate<SubHeadingBean, SubHeadingViewHolder> subHeadingDelegate = new SubHeadingDelegate(context);
        subHeadingDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<SubHeadingViewHolder, SubHeadingBean>() {
            @Override
            public void onHolderBound(SubHeadingViewHolder holder, SubHeadingBean item) {
                // The theme background colour is applied again on every bind, so recycled holders
                // keep it.
                holder.itemView.setBackgroundColor(ThemeColorTokens.instance.getBackgroundColor());
            }
        });
        delegates.add(subHeadingDelegate);

        // thirdControlId is handed to the delegate as it stands when the list is built.
        ThirdControlDelegate thirdControlDelegate = new ThirdControlDelegate(context, thirdControlId);
        delegates.add(thirdControlDelegate);

        ButtonTextDelegate buttonTextDelegate = new ButtonTextDelegate(context);
        buttonTextDelegate.setOnTextItemClickListener(this);
        buttonTextDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<ButtonTextViewHolder, ButtonTextItem>() {
            @Override
            public void onHolderBound(ButtonTextViewHolder holder, ButtonTextItem buttonTextItem) {
                View view = holder.itemView;
                // The primary colour is applied only when the item view itself is a TextView;
                // other layouts keep their own colour.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ThemeColorTokens.instance.getPrimaryColor());
                }
            }
        });
        delegates.add(buttonTextDelegate);

        BaseUIDelegate<IntPairUiItem, EmptyViewHolder> groupEmptyDelegate = new GroupEmptyDelegate(context);
        groupEmptyDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<EmptyViewHolder, IntPairUiItem>() {
            @Override
            public void onHolderBound(EmptyViewHolder holder, IntPairUiItem item) {
                holder.itemView.setBackgroundColor(ThemeColorTokens.instance.getBackgroundColor());
            }
        });
        delegates.add(groupEmptyDelegate);

        return delegates;
    }

    public void loadShareInfo(){
        // On success the ShareInfoBean is wrapped in a Result and sent as message 1017. On error,
        // empty message 1018 is sent and the server's message is shown in a long toast.
        ShareInfoRequest.getShareInfo(panelGroupId, new ITuyaResultCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean result) {
                Result mpResult = new Result(result);
                mHandler.sendMessage(MessageBuilder.buildMessage(1017, mpResult));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendEmptyMessage(1018);
                ToastUtils.showLongToast(context, errorMessage);
            }
        });
    }

    /**
     * Opens the share editor in "group" mode. panelGroupId goes under "intent_groupid" and the flag
     * keyed by FLAG_FROM_PANEL_MORE is set to true.
     */
    public void shareGroup() {
        // Connectivity is checked first; when offline only the no-network tip appears and no route
        // opens.
        if (NetworkChecker.isNetworkUnavailable()) {
            NetworkChecker.showNoNetworkTip(context);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("intent_groupid", panelGroupId);
        bundle.putString("intent_mode", "group");
        bundle.putBoolean(FLAG_FROM_PANEL_MORE, true);

        // The bundle is attached to the "group_share_edit" route before PanelRouter opens it.
        RouteBuilder route = PanelRouter.newRoute(context, "group_share_edit");
        route.putExtras(bundle);
        PanelRouter.open(route);
    }
    /**
     * super.initData and loadMenuItems run first. Share info is then fetched only for a cached group
     * marked as shared; a missing GroupBean skips the fetch.
     */
    @Override
    public void initData() {
        super.initData();
        loadMenuItems();
        // The cache is read after loadMenuItems, and the share-info request depends only on the
        // cached isShare flag.
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(panelGroupId);
        if(groupBean!=null && groupBean.isShare()){
            loadShareInfo();
        }
    }

    public void editGroupDevices() {
        // Returns silently when the group is not cached, and also when the product for its
        // productId is not cached, so nothing opens.
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(panelGroupId);
        if (groupBean == null) {
            return;
        }

        String productId = groupBean.getProductId();
        if (TuyaLightSdk.getDataInstance().getProductBean(productId) == null) {
            return;
        }
        // Standard groups open the Wi-Fi device list with the id under "extra_group_id". All other
        // groups use GroupDeviceListActivity's edit entry.
        if (groupBean.isStandard()) {
            Intent intent = new Intent(context, GroupWifiDeviceListActivity.class);
            intent.putExtra("extra_group_id", panelGroupId);
            context.startActivity(intent);
        } else {
            GroupDeviceListActivity.startEdit(context,panelGroupId);
        }
    }

    public void dismissGroup() {
        // Nothing happens until the user confirms; cancelling does nothing.
        FamilyDialogUtils.showConfirmCancel((Activity) context, R.string.ty_simple_confirm_title, R.string.group_dismiss_dialog_title, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // DeviceRemovedEvent is posted before the group lookup, so it goes out even if the
                // group is missing or the dismissal fails.
                TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());
                final GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(panelGroupId);
                if (groupBean == null) {
                    ToastUtils.showToast(context, context.getString(R.string.fail));
                    return;
                }
                // The member list is captured before the request, so onSuccess can clear each
                // member's group link whatever happens to the cache meanwhile.
                final List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                ILightDismissibleGroup tuyaGroup = null;
                // Types 1 and 3 use the SIG mesh group instance; every other type uses the
                // standard one. For example, type 0 goes to newGroupInstance and type 3 to
                // newSigMeshGroupInstance.
                if (groupBean.getType() != 1 && groupBean.getType() !=3) {
                    tuyaGroup = TuyaLightSdk.newGroupInstance(panelGroupId);
                } else {
                    tuyaGroup = TuyaLightSdk.newSigMeshGroupInstance(panelGroupId);
                }
                tuyaGroup.lightingDismissGroup(new ITuyaResultCallback<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        for (DeviceBean device : deviceBeans) {
                            // Each former member's cached device response gets belongGroupId 0, so
                            // it no longer points at the dismissed group.
                            TuyaLightSdk.getDataInstance().getDevRespBean(device.getDevId()).setBelongGroupId(0);
                        }

                        ToastUtils.showLongToast(context, context.getString(R.string.group_dismiss_success));
                        // The group is removed from GroupCache only after success, then message
                        // 1013 is sent. Removing a share sends the same message.
                        GroupCache.removeGroup(panelGroupId);
                        mHandler.sendEmptyMessage(1013);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showToast(context, context.getString(R.string.fail) + " " + errorMessage);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    public void registerGroupListener() {
        // Only onGroupInfoUpdate reacts; DP updates and group removal are ignored here.
        groupApi.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dps) {

            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {

            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                // The groupId from the callback is looked up, not panelGroupId. When it is cached,
                // loadMenuItems reruns and a rename request is sent with the cached name and titleCallback as
                // callback.
                GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    GroupMorePresenter.this.loadMenuItems();
                    doRenameGroup(groupBean.getName(), titleCallback);
                }
            }

            @Override
            public void onGroupRemoved(long groupId) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before groupApi is destroyed, after the parent's own
        // teardown.
        groupApi.unRegisterGroupListener();
        groupApi.onDestroy();
    }

    /**
     * The extras are getMenuDevId() as "intent_devid", panelGroupId under EXTRA_GROUP_ID, and EXTRA_IS_GROUP set to true.
     * The group name is added only when the group is cached.
     */
    public final void openDeviceInfo() {
        Intent intent = new Intent(context, DevBaseInfoActivity.class);
        intent.putExtra("intent_devid", getMenuDevId());
        intent.putExtra(EXTRA_GROUP_ID, panelGroupId);
        intent.putExtra(EXTRA_IS_GROUP, true);
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(panelGroupId);

        if (groupBean != null) {
            intent.putExtra(EXTRA_PANEL_NAME, groupBean.getName());
        }
        ((Activity) context).startActivity(intent);
    }

    /**
     * Request code 1006 is matched in onActivityResult(int, int, Intent).
     */
    public void openConfigPosition() {
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        intent.putExtra("intent_action_groupid", panelGroupId);
        // The current roomId is sent along with the group id.
        intent.putExtra("intent_action_roomid", roomId);
        ((Activity) context).startActivityForResult(intent, 1006);
    }

    public final void removeShare(long shareId) {
        // The event is posted before the request, so it is sent even when removal fails.
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());
        new ShareRemoveRequest()
                .removeShare(shareId, new Business.ResultListener() {

                    @Override
                    public void onFailure(BusinessResponse bizResponse, Object apiResp, String errorMsg) {

                        ToastUtils.showToast(context, context.getString(R.string.fail) + " " + errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Object apiResponse, String bizCode) {
                        // Success clears the group from GroupCache and sends 1013, the same as a
                        // successful dismissal. Failure only shows a toast.
                        GroupCache.removeGroup(panelGroupId);
                        mHandler.sendEmptyMessage(1013);
                    }
                });

    }

    /**
     * The item type holds a view id. Edit, rename and position act only while editable is true; the
     * other rows act unconditionally.
     */
    @Override
    public void onItemClick(BaseUiItemBean baseUiItemBean) {
        int type = baseUiItemBean.getType();

        if (R.id.action_edit_group == type) {
            if (editable) {
                editGroupDevices();
            }
        } else if (R.id.action_group_dismiss == type) {
            dismissGroup();
        } else if (R.id.action_unconnect == type) {
            // The row title picks the action: REMOVE_GROUP dismisses the group and REMOVE_SHARE
            // asks to remove the share, using panelGroupId as the share id. Any other title does
            // nothing.
            if (RemoveEnum.to(baseUiItemBean.getTitle()) == RemoveEnum.REMOVE_GROUP) {
                dismissGroup();
            } else if (RemoveEnum.to(baseUiItemBean.getTitle()) == RemoveEnum.REMOVE_SHARE) {
                confirmRemoveShare(panelGroupId);
            }
        } else if (R.id.action_group_rename == type) {
            if (editable) {
                renameGroup2(null);
            }
        } else if (R.id.rl_panel_edit_device_rl == type) {
            // Event 16 is tracked before the info screen opens.
            PanelTracker.getInstance().trackEvent(16, null);
            openDeviceInfo();
        } else if (type == R.id.action_feedback) {
            // The help center needs the network; when offline neither event 1 is tracked nor the
            // page opened.
            if (NetworkChecker.isNetworkUnavailable()){
                NetworkChecker.showNoNetworkTip(context);
                return;
            }
            PanelTracker.getInstance().trackEvent(1, null);
            DeviceDisplayUtil.openHelpCenter(context, getMenuDevId(), panelName);
        } else if (R.id.action_group_position == type) {
            if (editable) {
                openConfigPosition();
            }
        } else if (R.id.action_share == type) {
            shareGroup();
        } else if (R.id.action_smart_and_auto == type) {
            // Opens the manual-and-smart route with panelGroupId as its groupId query parameter.
            PanelRouter.openUrl(context, "syteNo://devManualAndSmart?groupId=" + panelGroupId);
        } else if (R.id.action_add_shortcut != type && baseUiItemBean.getType() == R.id.action_goto_web) {
            if (baseUiItemBean.getExtras() == null) {
                return;
            }
            String url = baseUiItemBean.getExtras().getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // The URL goes under "Uri" and a single space under "Title" on the "tuyaweb" route.
            RouteBuilder builder = PanelRouter.newRoute(context, "tuyaweb");
            builder.addParam("Uri", url);
            builder.addParam("Title", " ");
            PanelRouter.open(builder);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; for 1006 it triggers reloadRoom. A cancelled position picker
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1006) {
                reloadRoom();
            }
        }
    }

    /**
     * removeShare runs only when the user confirms, using the given id; cancelling does nothing.
     */
    public final void confirmRemoveShare(final long shareId) {
        FamilyDialogUtils.showConfirmCancel((Activity) context, R.string.ty_simple_confirm_title, R.string.device_confirm_removeshare, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                removeShare(shareId);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }
    public void renameGroup2(final ISuccessCallback callback) {
        // The input dialog starts with panelName.
        FamilyDialogUtils.showInput((Activity) context, context.getString(R.string.rename), "", "", panelName, context.getString(R.string.save), context.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onSave(String s) {
                // The check uses the trimmed text, but the untrimmed text is sent. For example, "
                // " is rejected with message 1011 and false is returned, while " Lamp " is renamed
                // to " Lamp ".
                if (s.trim().isEmpty()) {
                    mHandler.sendMessage(MessageBuilder.buildMessage(1011, com.syteno.stencil.R.string.device_name_is_null));
                    return false;
                } else {
                    doRenameGroup(s, callback);
                    return true;
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    @Deprecated
    @SuppressLint("JavaChineseString")
    public void doRenameGroup(final String titleName, final ISuccessCallback callback) {
        // A new group instance is made for each rename. On error only a failure toast appears and
        // the callback is not called.
        TuyaLightSdk.newGroupInstance(panelGroupId).renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(context, context.getString(R.string.fail) + " " + message);
            }

            @Override
            public void onSuccess() {
                // Order on success: the callback gets the new name first, then the group-update
                // event is posted, GroupCache is updated and a toast shown. Last, message 1012
                // carries the name in Result.obj.
                if (callback != null) {
                    callback.onSuccess(titleName);
                }
                EventPoster.postGroupUpdate();
                GroupCache.updateGroupName(panelGroupId, titleName);
                ToastUtils.showToast(context, context.getString(R.string.success));
                Result result = new Result();
                result.obj = titleName;
                mHandler.sendMessage(MessageBuilder.buildMessage(1012, result));
            }
        });
    }
}
